/*
 * Holds the fixed composable pieces of the album config page as values of a singleton, so each
 * lambda instance is built once and reused across recompositions rather than recreated at each
 * call site. Labels and button contents are small text slots; the card content stacks explanatory
 * text over a row of service logos; the playlist examples content lists each music service with
 * its logo, a sample playlist address and a closing note. The four per-service example lambdas are
 * used by playlistExamplesContent, which wraps each in a MaterialTheme call. None of them holds
 * state, so they can be invoked in any order.
 */
package com.alpha.showcase.ui.add

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.alpha.showcase.R
import com.alpha.showcase.ui.view.SourceTitle

// Composable lambdas shared by the album config page.
object AlbumConfigLambdas {
  val headerLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.header_label))
  }

  val sectionLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.section_label))
  }

  /**
   * Runs as a ColumnScope slot but places its own padded Column inside, so the 8 dp spacing
   * applies between its children whatever arrangement the parent column uses.
   */
  val cardContent: @Composable ColumnScope.() -> Unit = {
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
      Text(stringResource(R.string.card_title), style = MaterialTheme.typography.titleMedium)
      Text(stringResource(R.string.card_intro), color = MaterialTheme.colorScheme.onSurfaceVariant,
          style = MaterialTheme.typography.bodySmall)
      Text(stringResource(R.string.card_detail), color = MaterialTheme.colorScheme.onSurfaceVariant,
          style = MaterialTheme.typography.bodySmall)
      Text(stringResource(R.string.music_sources_title), style = MaterialTheme.typography.titleMedium)
      Row {
        // Color.Unspecified skips tinting so each logo keeps its own colors; every icon gets 4 dp
        // padding around a 16 dp image, so each one takes 24 dp of row width.
        Icon(painter = painterResource(R.drawable.ic_apple_music),
            contentDescription = "Apple Music",
            modifier = Modifier.padding(4.dp).size(16.dp),
            tint = Color.Unspecified)
        Icon(painter = painterResource(R.drawable.ic_qq_music),
            contentDescription = "QQ Music",
            modifier = Modifier.padding(4.dp).size(16.dp),
            tint = Color.Unspecified)
        Icon(painter = painterResource(R.drawable.ic_163_music),
            contentDescription = "163 Music",
            modifier = Modifier.padding(4.dp).size(16.dp),
            tint = Color.Unspecified)
        Icon(painter = painterResource(R.drawable.ic_spotify),
            contentDescription = "Spotify",
            modifier = Modifier.padding(4.dp).size(16.dp),
            tint = Color.Unspecified)
      }
      Text(stringResource(R.string.music_sources_note), color = MaterialTheme.colorScheme.onSurfaceVariant,
          style = MaterialTheme.typography.bodySmall)
    }
  }

  /**
   * The RowScope receiver matches a button's content slot, and maxLines = 1 keeps the label from
   * wrapping onto a second line when the button is narrow.
   */
  val actionButtonLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.action_button_label), maxLines = 1)
  }

  val okButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Ok")
  }

  val centeredSourcesTitle: @Composable () -> Unit = {
    Text(stringResource(R.string.music_sources_title), modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center)
  }

  /**
   * In each example linkText equals url, and fullText is that same address after two spaces and
   * "e.g.", so the sample shown on screen is the very target passed as url.
   */
  val neteaseMusicExample: @Composable () -> Unit = {
    TextWithHyperlink(fullText = "  e.g. https://music.163.com/m/playlist?id=13965019918",
        url = "https://music.163.com/m/playlist?id=13965019918",
        linkText = "https://music.163.com/m/playlist?id=13965019918")
  }

  val qqMusicExample: @Composable () -> Unit = {
    TextWithHyperlink(fullText = "  e.g. https://y.qq.com/n/ryqq/playlist/9533705141",
        url = "https://y.qq.com/n/ryqq/playlist/9533705141",
        linkText = "https://y.qq.com/n/ryqq/playlist/9533705141")
  }

  val appleMusicExample: @Composable () -> Unit = {
    TextWithHyperlink(fullText = "  e.g. https://music.apple.com/cn/playlist/showcase/pl.u-kv9l2jlTJ0zm6e",
        url = "https://music.apple.com/cn/playlist/showcase/pl.u-kv9l2jlTJ0zm6e",
        linkText = "https://music.apple.com/cn/playlist/showcase/pl.u-kv9l2jlTJ0zm6e")
  }

  val spotifyExample: @Composable () -> Unit = {
    TextWithHyperlink(fullText = "  e.g. https://open.spotify.com/playlist/1JoRRj3yHjLoOkMuYbM5rB",
        url = "https://open.spotify.com/playlist/1JoRRj3yHjLoOkMuYbM5rB",
        linkText = "https://open.spotify.com/playlist/1JoRRj3yHjLoOkMuYbM5rB")
  }

  /**
   * verticalScroll needs the parent to bound this Column's height; rememberScrollState keeps the
   * scroll offset across recompositions while this content stays in the composition.
   */
  val playlistExamplesContent: @Composable () -> Unit = {
    Column(Modifier.padding(8.dp).verticalScroll(rememberScrollState())) {
      // Matching dividers at the top and bottom frame the list, drawn half a dp thick in gray at
      // 30% alpha so they stay faint.
      HorizontalDivider(thickness = 0.5.dp, color = Color.Gray.copy(alpha = 0.3f))
      Spacer(Modifier.height(16.dp))
      SourceTitle(Modifier.padding(vertical = 6.dp), R.drawable.ic_163_music,
          "网易云音乐 (music.163.com)")
      // MaterialTheme called with only content takes the current color scheme, typography and
      // shapes as its defaults, so the example renders with the surrounding theme values.
      MaterialTheme(content = neteaseMusicExample)
      Spacer(Modifier.height(8.dp))
      SourceTitle(Modifier.padding(vertical = 6.dp), R.drawable.ic_qq_music,
          "QQ音乐 (y.qq.com)")
      MaterialTheme(content = qqMusicExample)
      Spacer(Modifier.height(8.dp))
      SourceTitle(Modifier.padding(vertical = 6.dp), R.drawable.ic_apple_music,
          "Apple Music (music.apple.com)")
      MaterialTheme(content = appleMusicExample)
      Spacer(Modifier.height(8.dp))
      SourceTitle(Modifier.padding(vertical = 6.dp), R.drawable.ic_spotify,
          "Spotify (open.spotify.com)")
      MaterialTheme(content = spotifyExample)
      // The 12 dp gap before the note is larger than the 8 dp gaps between services, which sets
      // the closing note apart from the last example.
      Spacer(Modifier.height(12.dp))
      Text(stringResource(R.string.music_sources_note))
      Spacer(Modifier.height(16.dp))
      HorizontalDivider(thickness = 0.5.dp, color = Color.Gray.copy(alpha = 0.3f))
    }
  }
}
