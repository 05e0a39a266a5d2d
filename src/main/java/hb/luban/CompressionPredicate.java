package hb.luban;

/** Whether the file at path is compressed (false: handed back as it is). */
public interface CompressionPredicate {
    boolean apply(String path);
}
