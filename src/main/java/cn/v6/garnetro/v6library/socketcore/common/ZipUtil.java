/*
 * Extracts every entry of a zip file under a target directory, creating parent directories as
 * needed and overwriting existing files. Reports success as a boolean.
 */
package cn.v6.garnetro.v6library.socketcore.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压 zip 文件
 */
public class ZipUtil {

    /**
     * 把 zipPath 解压到 targetDir，返回是否成功
     */
    public static boolean unZipFile(String zipPath, String targetDir) {
        try (ZipFile zip = new ZipFile(zipPath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(targetDir, entry.getName());
                // Canonical paths resolve ".." and links before comparison. With target "/d", the
                // entry "../x" becomes "/x" and is rejected. The added separator also stops "/dx"
                // from passing as a child of "/d".
                String dirPath = new File(targetDir).getCanonicalPath();
                String outPath = out.getCanonicalPath();
                if (!outPath.equals(dirPath) && !outPath.startsWith(dirPath + File.separator)) {
                    // The throw stops extraction and the method returns false; entries already
                    // written remain on disk.
                    throw new IOException("Zip entry is outside target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            // Any IOException, including a missing or unreadable zip, is printed and gives false.
            e.printStackTrace();
            return false;
        }
    }
}
