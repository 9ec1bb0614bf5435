package cn.v6.garnetro.v6streamer.utils.memo;

/**
 * 推流状态的备忘录管理：记住上次用的摄像头，开播结束时清掉
 */
public class StreamerCaretaker {

    private static final StreamerCaretaker INSTANCE = new StreamerCaretaker();

    private StreamerMemento memento = new StreamerMemento();

    public static StreamerCaretaker getInstance() {
        return INSTANCE;
    }

    public synchronized StreamerMemento retrieveMemento() {
        return memento;
    }

    public synchronized void clearMemento() {
        memento = new StreamerMemento();
    }

    public static class StreamerMemento {
        // -1: 还没有记录摄像头
        private int cameraID = -1;

        public int getCameraID() {
            return cameraID;
        }

        public void setCameraID(int cameraID) {
            this.cameraID = cameraID;
        }
    }
}
