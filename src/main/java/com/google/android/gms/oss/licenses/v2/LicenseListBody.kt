/*
 * Picks what fills the screen body inside the scaffold's padding: a fixed message when results are
 * hidden, otherwise a view chosen by the type of the current list state. A zzbc shows its zza()
 * text in the error color, a zzbe shows a centered progress spinner, and a zzbd shows a LazyColumn
 * filled by LazyLicenseList. Reading uiState.value during composition makes the body recompose
 * whenever that state changes.
 */
package com.google.android.gms.oss.licenses.v2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.google.android.gms.oss.licenses.R

@Composable
fun LicenseListBody(
    innerPadding: PaddingValues,
    showResults: Boolean,
    onLicenseClick: (String) -> Unit,
    uiState: State<zzbf>
) {
    // The TopStart alignment only affects the LazyColumn, because the message and the spinner
    // align themselves to Center.
    Box(modifier = Modifier
        .padding(innerPadding)
        .fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // showResults takes precedence: when it is false, the state is never read and any loaded
        // list is ignored.
        if (!showResults) {
            Text(
                stringResource(id = R.string.no_licenses_available),
                Modifier.align(Alignment.Center)
            )
        } else {
            when (val listState = uiState.value) {
                is zzbc ->
                    Text(
                        text = listState.zza(),
                        modifier = Modifier.align(Alignment.Center),
                        color = MaterialTheme.colorScheme.error
                    )
                is zzbe -> CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center)
                )
                is zzbd -> {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        LazyLicenseList(
                            listState,
                            onLicenseClick
                        )
                    }
                }
            }
        }
    }
}
