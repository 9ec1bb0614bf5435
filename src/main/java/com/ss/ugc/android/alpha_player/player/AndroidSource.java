/*
 * Clones the git repositories listed in a manifest XML file into a local folder tree. main makes
 * sure platformDir exists. parseManifest then reads every project element from the file at
 * manifestPath and hands them to cloneProjects. cloneProjects keeps only projects whose path
 * passes isAllowedPath, creates the parent folder of that path under platformDir, and calls
 * runCommand to run git clone there. runCommand pumps the child's output and error streams through
 * DamenThread2 and blocks until the process exits, so repositories are cloned one after another.
 */
package com.ss.ugc.android.alpha_player.player;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AndroidSource {
    public static String manifestPath = "F:\\sources\\manifest\\default.xml";
    public static String platformDir = "F:\\sources\\platform10";
    public static String gitCommand = "git";
    public static String cloneUrlPrefix = " clone https://aosp.tuna.tsinghua.edu.cn/";
    public static String gitSuffix = ".git";
    /**
     * Computed once during class initialization, so assigning gitCommand or cloneUrlPrefix later
     * does not change it; the leading space in cloneUrlPrefix separates git from clone.
     */
    public static String cloneCommandPrefix = gitCommand + cloneUrlPrefix;

    public static String[] allowedPrefixes = {
          "frameworks"
    };

    /**
     * Plain prefix test on the manifest path: frameworks/base passes and packages/apps/Settings
     * does not; a null path throws NullPointerException.
     */
    public static boolean isAllowedPath(String path) {
        for (String prefix : allowedPrefixes) {
            if (path.startsWith(prefix)) return true;
        }
        return false;
    }


    /**
     * Copies one process stream to standard output line by line, decoding the bytes with charset.
     */
    public static class DamenThread2 implements Runnable {
        public String charset = "GB2312";
        public InputStream stream;
        public List<String> lines;

        public DamenThread2(InputStream stream, List<String> lines) {
            this.stream = stream;
            this.lines = lines;
        }

        @Override
        public void run() {
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(stream, charset));
                String tempStr;
                while ((tempStr = bufferedReader.readLine()) != null) {
                    System.out.println(tempStr);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    stream.close();
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * A daemon thread does not keep the JVM alive, so a pump still reading when main returns
         * does not hold up exit.
         */
        public void start() {
            Thread damenThread = new Thread(this);
            damenThread.setDaemon(true);
            damenThread.start();
        }
    }

    /**
     * Runtime.exec with a single string splits the command on whitespace and uses runPath as the
     * working directory. Both streams are drained on their own threads, so the child cannot stall
     * on a full pipe while waitFor blocks.
     */
    public static void runCommand(String command, String runPath) {
        Process process = null;
        List<String> resultArray = null;
        try {
            System.out.println("command start: " + command + "\ufffd\ufffd\u02bc");
            process = Runtime.getRuntime().exec(command, null, new File(runPath));
            resultArray = new ArrayList<>();
            DamenThread2 inputThread = new DamenThread2(process.getInputStream(), resultArray);
            DamenThread2 errThread = new DamenThread2(process.getErrorStream(), resultArray);
            inputThread.start();
            errThread.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // process stays null only when exec threw; in that case the wait is skipped.
        if (process != null) {
            try {
                int exitValue = process.waitFor();
                process.destroy();
                System.out.println(exitValue);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            System.out.println("command start: " + command + "\ufffd\ufffd\ufffd\ufffd");
        }
    }

    public static void cloneProjects(NodeList nList) {
        System.out.println("loopNode list" + nList.getLength());
        for (int temp = 0; temp < nList.getLength(); temp++) {
            Node projectNode = nList.item(temp);
            // A project missing path or name gets null from getNamedItem, so getTextContent throws
            // and the catch in parseManifest ends the whole run.
            String localPath = projectNode.getAttributes().getNamedItem("path").getTextContent();
            String targetPath = projectNode.getAttributes().getNamedItem("name").getTextContent();
            // 提取上一层目录
            int lastSlashIndex = localPath.lastIndexOf("/");
            // Example: path frameworks/base gives parentDir frameworks; a path with no slash, such
            // as frameworks, is used whole.
            String parentDir = (lastSlashIndex != -1)
                    ? localPath.substring(0, lastSlashIndex)
                    : localPath;  // 如果没有斜杠，直接使用原路径

            if (!isAllowedPath(localPath)) continue;

            // git names the new folder after the last segment of the repository name, so name
            // platform/frameworks/base with path frameworks/base lands in
            // platformDir/frameworks/base.
            String platformDirTemp = platformDir + "/" + parentDir + "/";
            File file = new File(platformDirTemp);
            if (!file.exists()) {
                file.mkdirs();
            }
            final String cloneCommand = cloneCommandPrefix + targetPath + gitSuffix;
            System.out.println(platformDirTemp + "--" + cloneCommand);
            runCommand(cloneCommand, platformDirTemp);
        }
    }

    public static void parseManifest() {
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        // 禁止解析外部实体
        try {
            // Turning off external general and parameter entities stops the parser from loading
            // outside content that the manifest references.
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        DocumentBuilder dBuilder;
        try {
            dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(manifestPath);
            NodeList nList = doc.getElementsByTagName("project");
            System.out.println("pase xml start");
            cloneProjects(nList);

        } catch (Exception e) {
            // Any parse or I/O failure, and any runtime exception from cloneProjects, is printed
            // and stops the remaining projects.
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        File platformDirFile = new File(platformDir);
        if (!platformDirFile.exists()) {
            platformDirFile.mkdirs();
        }

        parseManifest();
    }
}
