/*
 * Shows a full-screen waiting view, with a logo centered in the upper area and a waiting message
 * at the bottom. The outer column holds both parts. The inner column takes all height the text
 * leaves free, so the logo stays centered in that space on any screen size. A preview function
 * renders the screen for design tools.
 */
package pt.dorririx.zsrestmobile.integrations.wordline

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pt.dorririx.zsrestmobile.R

@Composable
fun WordlinePaymentScreen() {
    // The weighted child uses up all spare height, so SpaceBetween has no gap to share and the
    // text stays at the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.transparent_white))
            .padding(16.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally

        ) {
            // FillWidth scales the logo to the column width and keeps its aspect ratio, so its
            // height follows the screen width.
            Image(
                painter = painterResource(id = R.drawable.worldline_logo),
                contentDescription = "Wordline Logo",
                modifier = Modifier
                    .fillMaxWidth(),
                alignment = Alignment.Center,
                contentScale = ContentScale.FillWidth
            )
        }

        // The bottom padding adds to the outer 16dp, which leaves the message 32dp above the
        // screen edge.
        Text(
            text = stringResource(R.string.waiting_for_wordline),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            color = Color.Black,
            fontSize = 24.sp,
            textAlign = TextAlign.Center,
        )
    }
}

@Preview(showBackground = false)
@Composable
fun WordlinePaymentScreenPreview() {
    WordlinePaymentScreen()
}
