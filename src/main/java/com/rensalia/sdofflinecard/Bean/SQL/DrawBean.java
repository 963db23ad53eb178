/*
 * One stored picture row. id is the database key and is null until the row is inserted. drawID is
 * a createID string, imgPath is the picture shown, and srcPath is the picture it came from; the
 * two paths are equal for camera shots.
 */
package com.rensalia.sdofflinecard.Bean.SQL;

public class DrawBean {
    private Long id;
    private String drawID;
    private String imgPath;
    private String srcPath;

    public DrawBean(Long id, String drawID, String imgPath, String srcPath) {
        this.id = id;
        this.drawID = drawID;
        this.imgPath = imgPath;
        this.srcPath = srcPath;
    }

    public Long getId() {
        return id;
    }

    public String getDrawID() {
        return drawID;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getSrcPath() {
        return srcPath;
    }
}
