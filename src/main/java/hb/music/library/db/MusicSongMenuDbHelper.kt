/*
 * Maps song_menu rows to MusicSongMenu and back. The song count is a stored column that these
 * methods write as given and never recount from menu_course, so callers keep it in step with the
 * menu's links.
 */
package hb.music.library.db

import android.content.ContentValues
import hb.music.library.local.internal.entity.MusicSongMenu

/** The song menus. */
object MusicSongMenuDbHelper {

    private fun menu(c: android.database.Cursor) = MusicSongMenu(
        c.getLong(c.getColumnIndexOrThrow("id")),
        c.getString(c.getColumnIndexOrThrow("name")) ?: "",
        c.getInt(c.getColumnIndexOrThrow("song_count")),
        c.getLong(c.getColumnIndexOrThrow("create_time"))
    )

    @JvmStatic
    fun queryAll(): MutableList<MusicSongMenu>? = MusicDb.get().rawQuery("SELECT * FROM song_menu ORDER BY id", null).rows { menu(it) }.toMutableList()

    @JvmStatic
    fun queryAllSongMenus(): List<MusicSongMenu>? = queryAll()

    @JvmStatic
    fun queryById(id: Long): MusicSongMenu? =
        MusicDb.get().rawQuery("SELECT * FROM song_menu WHERE id = ?", arrayOf(id.toString())).rows { menu(it) }.firstOrNull()

    @JvmStatic
    fun querySongMenu(id: Long): MusicSongMenu? = queryById(id)

    /** Adds menu (a new id is given to it) and returns it. */
    @JvmStatic
    fun insert(menu: MusicSongMenu): MusicSongMenu {
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails, and that value
        // becomes menu.id; create_time is written only here, as update leaves it alone.
        menu.id = MusicDb.get().insert("song_menu", null, ContentValues().apply {
            put("name", menu.songMenuName)
            put("song_count", menu.songCount)
            put("create_time", menu.createTime)
        })
        return menu
    }

    @JvmStatic
    fun update(menu: MusicSongMenu) {
        MusicDb.get().update("song_menu", ContentValues().apply {
            put("name", menu.songMenuName)
            put("song_count", menu.songCount)
        }, "id = ?", arrayOf(menu.id.toString()))
    }

    @JvmStatic
    fun updateMenuName(menuId: Long, name: String) {
        MusicDb.get().update("song_menu", ContentValues().apply { put("name", name) }, "id = ?", arrayOf(menuId.toString()))
    }

    @JvmStatic
    fun delete(menu: MusicSongMenu) {
        MusicDb.get().delete("song_menu", "id = ?", arrayOf(menu.id.toString()))
    }

    /** Deletes the menu and its links to songs. */
    @JvmStatic
    fun deleteMenu(menu: MusicSongMenu) {
        // Deleting only the menu row would leave its menu_course links, and querySongs for that id
        // would still find them.
        delete(menu)
        MusicSongMenuCourseDbHelper.deleteByMenuId(menu.id)
    }
}
