/*
 * Carries the audio picked by the user as URIs, paths and items, with the menu id; @Keep retains
 * it through code shrinking.
 */
package hb.music.library.local

import android.net.Uri
import androidx.annotation.Keep
import hb.music.library.local.internal.entity.ItemAudio
import java.util.ArrayList

@Keep
data class EventSelectAudioBean(
    var uri: ArrayList<Uri>,
    var selectPaths: ArrayList<String>,
    var itemAudios: ArrayList<ItemAudio>,
    var menuId: Long)
