/*
 * Stand-in for the app's backend (test class path): an anchor's live cover picture.
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * live-uploadLivePic.php (the name is chosen; no file names the operation): the logged-in user's
 * photo (multipart field "file") is cut to the square "rec" ("x,y,width,height", inside the photo)
 * and kept as his cover (table "live_covers": uid, id, width, height, png; one a user). The answer
 * is the cover's address.
 */
public class LiveCoverOps {

    @Op("live-uploadLivePic.php")
    public Object uploadLivePic(Call call) throws IOException {
        String uid = String.valueOf(call.loginUser().get("uid"));
        byte[] photo = call.file("file");
        BufferedImage image = photo == null ? null : ImageIO.read(new ByteArrayInputStream(photo));
        if (image == null) {
            throw new Fail("104", "请选择图片");
        }
        String[] rec = call.require("rec").split(",");
        int x, y, width, height;
        try {
            x = Integer.parseInt(rec[0].trim());
            y = Integer.parseInt(rec[1].trim());
            width = Integer.parseInt(rec[2].trim());
            height = Integer.parseInt(rec[3].trim());
        } catch (RuntimeException e) {
            throw Fail.badParam("rec");
        }
        if (rec.length != 4 || x < 0 || y < 0 || width <= 0 || height <= 0
                || x + width > image.getWidth() || y + height > image.getHeight()) {
            throw Fail.badParam("rec");
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image.getSubimage(x, y, width, height), "png", png);
        call.state.table("live_covers").removeIf(row -> uid.equals(String.valueOf(row.get("uid"))));
        String id = call.state.newId();
        call.state.insert("live_covers", "uid", uid, "id", id, "width", width, "height", height, "png", png.toByteArray());
        return call.backend.url() + "/covers/" + id + ".png";
    }
}
