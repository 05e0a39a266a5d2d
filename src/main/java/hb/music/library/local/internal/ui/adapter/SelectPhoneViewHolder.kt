package hb.music.library.local.internal.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import hb.music.library.R
import hb.music.library.local.internal.entity.ItemAudio
import hb.xadapter.XBaseViewHolder

/** A row of the local audio picker: the song's title and artist, and its pick mark, which the page draws ([setCheckBinder]). */
class SelectPhoneViewHolder(parent: ViewGroup) : XBaseViewHolder<ItemAudio>(parent, R.layout.select_audio_item) {

    private val tvTitle: TextView = itemView.findViewById<TextView>(R.id.tv_audio_title)!!
    private val tvArtist: TextView = itemView.findViewById<TextView>(R.id.tv_audio_artist)!!
    private val ivCheck: ImageView = itemView.findViewById<ImageView>(R.id.iv_audio_check)!!
    private var checkBinder: ((ItemAudio, ImageView) -> Unit)? = null

    override fun onBindView(data: ItemAudio?) {
        data ?: return
        tvTitle.text = data.title
        tvArtist.text = data.artist
        checkBinder?.invoke(data, ivCheck)
    }

    /** Draws the pick mark of this row now and on each later bind. */
    fun setCheckBinder(binder: (ItemAudio, ImageView) -> Unit) {
        checkBinder = binder
        data?.let { binder(it, ivCheck) }
    }
}
