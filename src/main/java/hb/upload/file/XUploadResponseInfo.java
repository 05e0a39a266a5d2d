package hb.upload.file;

/** One uploaded file: the name (object key) the server stores it under. */
public class XUploadResponseInfo {
    private String imgName;
    private String filePath;

    public XUploadResponseInfo(String imgName, String filePath) {
        this.imgName = imgName;
        this.filePath = filePath;
    }

    public String getImgName() {
        return imgName;
    }

    public String getFilePath() {
        return filePath;
    }

    /** The stored name under the name some callers read it by. */
    public String getName() {
        return imgName;
    }
}
