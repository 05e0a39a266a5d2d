package hb.luban;

/** Names the compressed file of filePath. */
public interface OnRenameListener {
    String rename(String filePath);
}
