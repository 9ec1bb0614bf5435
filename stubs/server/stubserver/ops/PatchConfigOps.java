/*
 * Stand-in for the app's backend (test class path): the patch resources that the app downloads
 * (coop-mobile-getPatchConfig.php), such as the beauty models of the video-date room's mic request.
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Op;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A patch of the table "patches" (tag; entries: the files and folders ("/" at the end) of its zip,
 * comma-separated) is answered as [{tag, link, filemd5}]: its zip is made from the entries, each file
 * holding its own name, put at /patch/(tag).zip in the table "files" (the resource host) and linked
 * with its md5. An unknown tag gets an empty list.
 */
public class PatchConfigOps {

    @Op("coop-mobile-getPatchConfig.php")
    public Object patchConfig(Call call) throws IOException, NoSuchAlgorithmException {
        String tag = call.require("tag");
        List<Map<String, Object>> patches = new ArrayList<>();
        Map<String, Object> patch = call.state.find("patches", "tag", tag);
        if (patch == null) {
            return patches;
        }
        String path = "/patch/" + tag + ".zip";
        Map<String, Object> file = call.state.find("files", "path", path);
        if (file == null) {
            file = call.state.insert("files", "path", path, "bytes", zip(String.valueOf(patch.get("entries")).split(",")));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("tag", tag);
        answer.put("link", call.backend.url() + path);
        answer.put("filemd5", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest((byte[]) file.get("bytes")))));
        patches.add(answer);
        return patches;
    }

    private static byte[] zip(String[] entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String entry : entries) {
                zip.putNextEntry(new ZipEntry(entry.trim()));
                if (!entry.trim().endsWith("/")) {
                    zip.write(entry.trim().getBytes(StandardCharsets.UTF_8));
                }
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
