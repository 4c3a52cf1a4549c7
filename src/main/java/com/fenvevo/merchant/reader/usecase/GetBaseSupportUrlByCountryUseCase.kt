/*
 * Picks the country-specific support URL base for the merchant's business country. invoke reads
 * the country code from IdentityModel on every call, so a change of business country is picked up
 * without rebuilding this object. It matches the code against a fixed table of two-letter codes.
 * Each listed code has its own private base constant, and any other code goes to the English
 * default. The code constants are public, while the bases stay private.
 */
package com.fenvevo.merchant.reader.usecase

import com.fenvevo.identity.login.models.IdentityModel
import javax.inject.Inject

/**
 * identityModel is the only input, and the class keeps no state of its own.
 */
class GetBaseSupportUrlByCountryUseCase @Inject constructor(
    private val identityModel: IdentityModel
) {
    /**
     * Only the business country decides the result; device or app language plays no part here. The
     * when compares Strings exactly and is case-sensitive, so "de" misses the GERMANY branch and
     * gets the default. A null code, where the getter can return one, also matches no branch. For
     * example, "BE" matches BELGIUM_COUNTRY_CODE and returns BEL_SUPPORT_URL, while "US" matches
     * nothing and returns EN_SUPPORT_URL.
     */
    operator fun invoke(): String {
        return when (identityModel.getBusinessCountryCode()) {
            CROATIA_COUNTRY_CODE -> CRO_SUPPORT_URL
            GERMANY_COUNTRY_CODE -> GER_SUPPORT_URL
            LUXEMBOURG_COUNTRY_CODE -> LUX_SUPPORT_URL
            FRANCE_COUNTRY_CODE -> FRA_SUPPORT_URL
            AUSTRIA_COUNTRY_CODE -> AUT_SUPPORT_URL
            ITALY_COUNTRY_CODE -> ITA_SUPPORT_URL
            SPAIN_COUNTRY_CODE -> ESP_SUPPORT_URL
            PERU_COUNTRY_CODE -> PER_SUPPORT_URL
            CHILE_COUNTRY_CODE -> CHL_SUPPORT_URL
            COLOMBIA_COUNTRY_CODE -> COL_SUPPORT_URL
            // GBR_SUPPORT_URL has the same value as EN_SUPPORT_URL, so GB merchants and unmatched
            // countries get the same base.
            UK_COUNTRY_CODE -> GBR_SUPPORT_URL
            IRELAND_COUNTRY_CODE -> IRL_SUPPORT_URL
            PORTUGAL_COUNTRY_CODE -> PRT_SUPPORT_URL
            BULGARIA_COUNTRY_CODE -> BGR_SUPPORT_URL
            ROMANIA_COUNTRY_CODE -> ROU_SUPPORT_URL
            POLAND_COUNTRY_CODE -> POL_SUPPORT_URL
            SWEDEN_COUNTRY_CODE -> SWE_SUPPORT_URL
            NORWAY_COUNTRY_CODE -> NOR_SUPPORT_URL
            DENMARK_COUNTRY_CODE -> DNK_SUPPORT_URL
            FINLAND_COUNTRY_CODE -> FIN_SUPPORT_URL
            CZECH_REPUBLIC_COUNTRY_CODE -> CZE_SUPPORT_URL
            LATVIA_COUNTRY_CODE -> LVA_SUPPORT_URL
            ESTONIA_COUNTRY_CODE -> EST_SUPPORT_URL
            LITHUANIA_COUNTRY_CODE -> LTU_SUPPORT_URL
            BELGIUM_COUNTRY_CODE -> BEL_SUPPORT_URL
            NETHERLANDS_COUNTRY_CODE -> NLD_SUPPORT_URL
            SLOVAKIA_COUNTRY_CODE -> SVK_SUPPORT_URL
            HUNGARY_COUNTRY_CODE -> HUN_SUPPORT_URL
            SWITZERLAND_COUNTRY_CODE -> CHE_SUPPORT_URL
            SLOVENIA_COUNTRY_CODE -> SVN_SUPPORT_URL
            GREECE_COUNTRY_CODE -> GRC_SUPPORT_URL
            CYPRUS_COUNTRY_CODE -> CYP_SUPPORT_URL
            else -> EN_SUPPORT_URL
        }
    }

    /**
     * Each private base is used by exactly one branch of invoke, and EN_SUPPORT_URL serves the
     * else branch. To add a country, add a code constant, a base constant and a branch. All 32
     * codes are distinct; a code listed twice would only ever reach its first branch, because when
     * takes the first match.
     */
    companion object {
        private const val EN_SUPPORT_URL = "https://help.vendor.example/en-GB/articles"
        private const val CRO_SUPPORT_URL = "https://help.vendor.example/hr-HR/articles"
        private const val GER_SUPPORT_URL = "https://help.vendor.example/de-DE/articles"
        private const val LUX_SUPPORT_URL = "https://help.vendor.example/de-LU/articles"
        private const val FRA_SUPPORT_URL = "https://help.vendor.example/fr-FR/articles"
        private const val AUT_SUPPORT_URL = "https://help.vendor.example/de-AT/articles"
        private const val ITA_SUPPORT_URL = "https://help.vendor.example/it-IT/articles"
        private const val ESP_SUPPORT_URL = "https://help.vendor.example/es-ES/articles"
        private const val PER_SUPPORT_URL = "https://help.vendor.example/es-PE/articles"
        private const val CHL_SUPPORT_URL = "https://help.vendor.example/es-CL/articles"
        private const val COL_SUPPORT_URL = "https://help.vendor.example/es-CO/articles"
        private const val GBR_SUPPORT_URL = "https://help.vendor.example/en-GB/articles"
        private const val IRL_SUPPORT_URL = "https://help.vendor.example/en-IE/articles"
        private const val PRT_SUPPORT_URL = "https://help.vendor.example/pt-PT/articles"
        private const val BGR_SUPPORT_URL = "https://help.vendor.example/bg-BG/articles"
        private const val ROU_SUPPORT_URL = "https://help.vendor.example/ro-RO/articles"
        private const val POL_SUPPORT_URL = "https://help.vendor.example/pl-PL/articles"
        private const val SWE_SUPPORT_URL = "https://help.vendor.example/sv-SE/articles"
        private const val NOR_SUPPORT_URL = "https://help.vendor.example/nb-NO/articles"
        private const val DNK_SUPPORT_URL = "https://help.vendor.example/da-DK/articles"
        private const val FIN_SUPPORT_URL = "https://help.vendor.example/fi-FI/articles"
        private const val CZE_SUPPORT_URL = "https://help.vendor.example/cs-CZ/articles"
        private const val LVA_SUPPORT_URL = "https://help.vendor.example/lv-LV/articles"
        private const val EST_SUPPORT_URL = "https://help.vendor.example/et-EE/articles"
        private const val LTU_SUPPORT_URL = "https://help.vendor.example/lt-LT/articles"
        private const val BEL_SUPPORT_URL = "https://help.vendor.example/nl-BE/articles"
        private const val NLD_SUPPORT_URL = "https://help.vendor.example/nl-NL/articles"
        private const val SVK_SUPPORT_URL = "https://help.vendor.example/sk-SK/articles"
        private const val HUN_SUPPORT_URL = "https://help.vendor.example/hu-HU/articles"
        private const val CHE_SUPPORT_URL = "https://help.vendor.example/de-CH/articles"
        private const val SVN_SUPPORT_URL = "https://help.vendor.example/sl-SI/articles"
        private const val GRC_SUPPORT_URL = "https://help.vendor.example/el-GR/articles"
        private const val CYP_SUPPORT_URL = "https://help.vendor.example/el-CY/articles"

        /**
         * The codes are upper-case two-letter ISO 3166-1 alpha-2 values, compared verbatim.
         * UK_COUNTRY_CODE is "GB", not "UK", so a "UK" value falls to the default.
         */
        const val CROATIA_COUNTRY_CODE = "HR"
        const val GERMANY_COUNTRY_CODE = "DE"
        const val LUXEMBOURG_COUNTRY_CODE = "LU"
        const val FRANCE_COUNTRY_CODE = "FR"
        const val AUSTRIA_COUNTRY_CODE = "AT"
        const val ITALY_COUNTRY_CODE = "IT"
        const val SPAIN_COUNTRY_CODE = "ES"
        const val PERU_COUNTRY_CODE = "PE"
        const val CHILE_COUNTRY_CODE = "CL"
        const val COLOMBIA_COUNTRY_CODE = "CO"
        const val UK_COUNTRY_CODE = "GB"
        const val IRELAND_COUNTRY_CODE = "IE"
        const val PORTUGAL_COUNTRY_CODE = "PT"
        const val BULGARIA_COUNTRY_CODE = "BG"
        const val ROMANIA_COUNTRY_CODE = "RO"
        const val POLAND_COUNTRY_CODE = "PL"
        const val SWEDEN_COUNTRY_CODE = "SE"
        const val NORWAY_COUNTRY_CODE = "NO"
        const val DENMARK_COUNTRY_CODE = "DK"
        const val FINLAND_COUNTRY_CODE = "FI"
        const val CZECH_REPUBLIC_COUNTRY_CODE = "CZ"
        const val LATVIA_COUNTRY_CODE = "LV"
        const val ESTONIA_COUNTRY_CODE = "EE"
        const val LITHUANIA_COUNTRY_CODE = "LT"
        const val BELGIUM_COUNTRY_CODE = "BE"
        const val NETHERLANDS_COUNTRY_CODE = "NL"
        const val SLOVAKIA_COUNTRY_CODE = "SK"
        const val HUNGARY_COUNTRY_CODE = "HU"
        const val SWITZERLAND_COUNTRY_CODE = "CH"
        const val SLOVENIA_COUNTRY_CODE = "SI"
        const val GREECE_COUNTRY_CODE = "GR"
        const val CYPRUS_COUNTRY_CODE = "CY"
    }
}
