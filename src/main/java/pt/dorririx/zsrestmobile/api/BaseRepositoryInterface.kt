package pt.dorririx.zsrestmobile.api

import pt.dorririx.zsrestmobile.entidades.LoginResponse

/**
 * Base repository interface providing common functionality for API communication
 * 
 * This interface defines standard operations that all repositories should implement:
 * - Authentication (login, logout)
 * - Token management
 * - Safe API call wrapper for consistent error handling
 */
interface BaseRepositoryInterface {
    /**
     * Get current authentication hash/token
     * 
     * @return Authentication token
     */
    suspend fun getAuthHash(): String
    
    /**
     * Authenticate with the server
     * 
     * @param loja Store (loja) ID
     * @param nif Fiscal number (NIF)
     * @param nome Username
     * @param password Password
     * @return Result containing the LoginResponse
     */
    suspend fun login(
        loja: Int,
        nif: String,
        nome: String,
        password: String
    ): Result<LoginResponse>
    
    /**
     * Logout
     * 
     * @return Result indicating success or failure
     */
    suspend fun logout(): Result<Unit>
    
    /**
     * Safe API call wrapper for consistent error handling
     * 
     * @param retryCount Retry counter, 0 by default
     * @param apiCall The suspending API call to execute
     * @return Result containing the successful value or error
     */
    suspend fun <T> safeApiCall(
        retryCount: Int = 0,
        apiCall: suspend () -> Result<T>
    ): Result<T>
}
