package com.tencent.wscl.wsdownloader.access;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.wscl.wsdownloader.download.task.DownloadTask;
import com.tencent.wscl.wsdownloader.storage.dao.AppDownloadTaskDao;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadProcessTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private ExecutorService executor;
    private String base;
    private File dir;
    private DownloadProcess process;
    private final List<String> ranges = new CopyOnWriteArrayList<String>();
    private final BlockingQueue<LDownloadMsg> ended = new LinkedBlockingQueue<LDownloadMsg>();
    private final List<LDownloadMsg> notices = new CopyOnWriteArrayList<LDownloadMsg>();
    private volatile long heldUntil = -1;
    private final CountDownLatch gate = new CountDownLatch(1);
    private final CountDownLatch progressed = new CountDownLatch(1);

    private final byte[] ranged = bytes(2 * (8192 * 10 + 1), 1); // pieces whose reads end on the piece length
    private final byte[] plain = bytes(100001, 2);
    private final byte[] slow = bytes(300002, 3);

    @Before
    public void setUp() throws IOException {
        executor = Executors.newCachedThreadPool();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ranged/", ex -> serve(ex, ranged, true, false));
        server.createContext("/plain/", ex -> serve(ex, plain, false, false));
        server.createContext("/slow/", ex -> serve(ex, slow, true, true));
        server.createContext("/chunked/", ex -> {
            try (OutputStream out = ex.getResponseBody()) {
                ex.sendResponseHeaders(200, 0); // no length given
                out.write(plain);
            }
        });
        server.setExecutor(executor);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        dir = tmp.newFolder("dl");
        process = DownloadProcess.getInstance(RuntimeEnvironment.getApplication());
        process.setFileDir(dir.getPath());
        process.regisListener(msg -> {
            notices.add(msg);
            if (msg.status == 2 && msg.currentSize >= heldUntil && heldUntil > 0) {
                progressed.countDown();
            }
            if (msg.status == 3 || msg.status == 4) {
                ended.add(msg);
            }
        });
    }

    @After
    public void tearDown() {
        gate.countDown();
        process.clear();
        AppDownloadTaskDao.getInstance().clear();
        server.stop(0);
        executor.shutdownNow();
    }

    @Test
    public void rangedAndPlainFilesArriveByteIdentical() throws Exception {
        process.downloadFile(Arrays.asList(info("a.bin", "/ranged/a.bin"), info("b.bin", "/plain/b.bin")));

        for (int i = 0; i < 2; i++) {
            LDownloadMsg msg = ended.poll(30, TimeUnit.SECONDS);
            assertNotNull("download did not end", msg);
            assertEquals(msg.fileName + " failed: " + msg.errorCode, 3, msg.status);
        }
        assertArrayEquals(ranged, Files.readAllBytes(new File(dir, "a.bin").toPath()));
        assertArrayEquals(plain, Files.readAllBytes(new File(dir, "b.bin").toPath()));
        assertTrue("a.bin came in two pieces", ranges.contains("bytes=81921-163841"));
        assertFalse(new File(dir, "a.bin.qdld").exists());
        assertTrue(begun("a.bin") && begun("b.bin"));
    }

    @Test
    public void aFileSentWithoutALengthArrivesWhole() throws Exception {
        process.downloadFile(Arrays.asList(info("e.bin", "/chunked/e.bin")));

        LDownloadMsg msg = ended.poll(30, TimeUnit.SECONDS);
        assertNotNull("download did not end", msg);
        assertEquals("failed: " + msg.errorCode, 3, msg.status);
        assertArrayEquals(plain, Files.readAllBytes(new File(dir, "e.bin").toPath()));
    }

    @Test
    public void pausedDownloadResumesFromItsPieces() throws Exception {
        // the server holds the first piece back and sends 16 KB of the second, then waits
        heldUntil = 16384;
        List<LDownloadInfo> infos = Arrays.asList(info("c.bin", "/slow/c.bin"));
        process.downloadFile(infos);
        assertTrue("no progress", progressed.await(30, TimeUnit.SECONDS));
        assertEquals("c.bin", ((LDownloadMsg) process.getRunningTask().get(0)).fileName);

        process.pause(Arrays.asList("c.bin"));
        assertTrue(process.getRunningTask().isEmpty());
        assertEquals(16384, ((LDownloadMsg) process.getPauseTask().get(0)).currentSize);
        String saved = new String(Files.readAllBytes(new File(dir, "temp.dat").toPath()));
        assertTrue(saved, saved.contains("c.bin") && saved.endsWith(",1-16384;"));

        gate.countDown();
        process.downloadFile(infos);
        LDownloadMsg msg = ended.poll(30, TimeUnit.SECONDS);
        assertNotNull("download did not end", msg);
        assertEquals("failed: " + msg.errorCode, 3, msg.status);
        assertArrayEquals(slow, Files.readAllBytes(new File(dir, "c.bin").toPath()));
        assertTrue("second piece resumed at its record", ranges.contains("bytes=166385-300001"));
        assertFalse(new String(Files.readAllBytes(new File(dir, "temp.dat").toPath())).contains("c.bin"));
    }

    @Test
    public void urlAnswering404IsReportedFailed() throws Exception {
        process.downloadFile(Arrays.asList(info("d.bin", "/missing/d.bin")));

        LDownloadMsg msg = ended.poll(30, TimeUnit.SECONDS);
        assertNotNull("download did not end", msg);
        assertEquals(4, msg.status);
        assertEquals("d.bin", msg.fileName);
        assertFalse(new File(dir, "d.bin").exists());
    }

    @Test
    public void aSavedTaskListReadsBackFieldForField() {
        AppDownloadTaskDao dao = AppDownloadTaskDao.getInstance();
        dao.setStoragePath(dir.getPath());
        DownloadTask task = new DownloadTask();
        task.url = base + "/plain/f.bin?v=1,2;3";
        task.fileName = "f,1;2.bin";
        task.filePath = new File(dir, task.fileName).getPath();
        task.md5 = ""; // no piece recorded yet
        dao.addTask(task);

        DownloadTask loaded = (DownloadTask) dao.loadTasks().get(0);
        assertEquals(task.url, loaded.url);
        assertEquals(task.fileName, loaded.fileName);
        assertEquals(task.filePath, loaded.filePath);
        assertEquals("", loaded.md5);
    }

    private void serve(HttpExchange ex, byte[] data, boolean acceptRanges, boolean held) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0;
        int to = data.length - 1;
        if (acceptRanges && range != null) {
            ranges.add(range);
            String[] parts = range.substring("bytes=".length()).split("-");
            from = Integer.parseInt(parts[0]);
            to = Math.min(Integer.parseInt(parts[1]), data.length - 1);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        }
        int length = to - from + 1;
        try (OutputStream out = ex.getResponseBody()) {
            ex.sendResponseHeaders(range != null && acceptRanges ? 206 : 200, length);
            int sent = 0;
            if (held && gate.getCount() > 0) {
                sent = from == 0 ? 0 : Math.min(16384, length);
                out.write(data, from, sent);
                out.flush();
                gate.await(30, TimeUnit.SECONDS);
            }
            out.write(data, from + sent, length - sent);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private boolean begun(String name) {
        for (LDownloadMsg msg : notices) {
            if (msg.status == 1 && name.equals(msg.fileName)) {
                return true;
            }
        }
        return false;
    }

    private LDownloadInfo info(String name, String path) {
        LDownloadInfo info = new LDownloadInfo();
        info.fileName = name;
        info.fileUrl = base + path;
        return info;
    }

    private static byte[] bytes(int size, long seed) {
        byte[] data = new byte[size];
        new Random(seed).nextBytes(data);
        return data;
    }
}
