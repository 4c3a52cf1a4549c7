/*
 * Wraps the license list in a Scaffold whose top bar shows the title and a back action.
 */
package com.google.android.gms.oss.licenses.v2

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

@Composable
fun LicenseListScreen(
    viewModel: zzbk,
    title: String,
    onNavigationIconClick: () -> Unit,
    onLicenseClick: (id: String) -> Unit,
    showResults: Boolean
) {
    // collectAsState subscribes to the view model's state flow and recomposes the screen on each
    // new value.
    val state = viewModel.zza().collectAsState()
    Scaffold(topBar = {
        LicenseListTopAppBar(title = title, onNavigateBack = onNavigationIconClick)
    }) { innerPadding ->
        LicenseListBody(innerPadding, showResults, onLicenseClick, state)
    }
}
