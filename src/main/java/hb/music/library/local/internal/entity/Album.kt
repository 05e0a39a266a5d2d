package hb.music.library.local.internal.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An album of the local audio picker, handed to its list page (MediaSelectionFragment.newInstanceForAlbum). */
@Parcelize
data class Album(val id: String = "", val displayName: String = "") : Parcelable
