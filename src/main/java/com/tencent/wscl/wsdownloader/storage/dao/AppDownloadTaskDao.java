/*
 * Keeps download tasks in an in-memory map keyed by file path and mirrors that map to a text file
 * named temp.dat in a storage directory. Each add or remove method locks the singleton, updates
 * the map and then rewrites the whole file from the map. loadTasks reads the file back, parses it
 * and merges into the map only the entries whose file path is not already there. Records are
 * separated by ";" and fields by ",", and text fields are escaped so that these separators can
 * appear inside them.
 */
package com.tencent.wscl.wsdownloader.storage.dao;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.wscl.util.Logger;
import com.tencent.wscl.wsdownloader.download.task.DownloadTask;
import com.tencent.wscl.wsdownloader.download.task.TaskState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import java.io.ByteArrayOutputStream;

public class AppDownloadTaskDao implements TaskDao {

    /**
     * storagePath is static, so calling setStoragePath on the instance changes the directory for
     * every later read and write; both replace an empty value with defaultPath.
     */
    private static String storagePath = Environment.getExternalStorageDirectory()
        .getPath()
        + "/secure/apks";

    private static String defaultPath = Environment.getExternalStorageDirectory().getPath()
        + "/secure/apks";

    /**
     * Scratch buffer reused by every write; writeTasksFile empties it before building the new file
     * content.
     */
    private StringBuilder serializeBuffer = new StringBuilder();

    // =========================================================
    // ==================== 业务相关单例 ========================
    // =========================================================
    private static volatile AppDownloadTaskDao instance = null;
    /**
     * Keyed by filePath, so two tasks with the same path replace each other; a null filePath is a
     * legal HashMap key and holds a single task.
     */
    private final Map<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();

    /**
     * Double-checked locking; the volatile field makes a fully built instance visible to threads
     * that skip the synchronized block.
     */
    public static AppDownloadTaskDao getInstance() {
        // 先检查实例是否存在，如果不存在才进入下面的同步块
        if (instance == null) {
            synchronized (AppDownloadTaskDao.class) {
                // 再次检查实例是否存在，如果不存在才真的创建实例
                if (null == instance) {
                    instance = new AppDownloadTaskDao();
                }
            }
        }
        return instance;
    }

    @Override
    public void setStoragePath(String storagePath) {
        this.storagePath = storagePath;
    }

    @Override
    public void clear() {
        // Empties the map and drops the singleton so the next getInstance builds a new one;
        // temp.dat is not rewritten, so a later loadTasks still returns the last saved tasks.
        synchronized (this) {
            tasks.clear();
            if (instance != null) {
                instance = null;
            }
        }
    }

    // =========================================================
    // ==================== 外部调用接口 ========================
    // =========================================================
    /**
     * 构造函数
     */
    private AppDownloadTaskDao() {

    }

    /**
     * 添加多个下载新任务
     * 
     * @param tasks
     */
    @Override
    public boolean addTasks(List tasks) {
        // Returns true even when saving fails, because writeTasksFile only prints its errors.
        synchronized (this) {
            putTasksAndSave(tasks);
        }
        return true;
    }

    /**
     * 添加一个新下载任务
     * 
     * @param task
     */
    public synchronized boolean addTask(DownloadTask task) {
        synchronized (this) {
            putTaskAndSave(task);
        }
        return true;
    }

    /**
     * mode is not read; the call behaves exactly like addTasks.
     */
    @Override
    public synchronized boolean addTasksWithMode(List tasks, int mode) {
        synchronized (this) {
            putTasksAndSave(tasks);
        }
        return true;
    }

    /**
     * 移除单个下载任务
     * 
     * @param task
     */
    public synchronized boolean removeTask(DownloadTask task) {
        synchronized (this) {
            removeTaskAndSave(task);
        }
        return true;
    }

    /**
     * 移除多个下载任务
     * 
     * @param tasks
     */
    @Override
    public synchronized boolean removeTasks(List tasks) {
        synchronized (this) {
            removeTasksAndSave(tasks);
        }
        return true;
    }

    /**
     * 获取所有下载任务
     * 
     */
    @Override
    public synchronized List loadTasks() {
        // Returns the list parsed from the file, not the merged map, so for a path already in
        // memory the map keeps its own task while the returned list holds the file's copy. A
        // missing file gives null; a parse error is logged and gives null, leaving any entries
        // merged before it in the map.
        synchronized (this) {
            try {
                String json = readTaskFile();
                List<DownloadTask> list = parseTaskList(json);
                if (list != null) {
                    for (DownloadTask loaded : list) {
                        if (!tasks.containsKey(loaded.filePath)) {
                            tasks.put(loaded.filePath, loaded);
                        }
                    }
                }
                return list;
            } catch (Throwable err) {
                Logger.log("AppDownloadTaskDao", err.toString());
            }
        }
        return null;
    }

    // =========================================================
    // ==================== 内部功能方法 ========================
    // =========================================================

    private List parseTaskList(String taskStr) {
        // A missing or empty file yields null rather than an empty list.
        if (TextUtils.isEmpty(taskStr)) {
            return null;
        }

        // The writer ends every record with ";", and split drops trailing empty strings, so "a;b;"
        // gives two pieces, not three.
        String[] split = taskStr.split(";"); // task之间以";"分隔
        if (split == null || split.length == 0) {
            return null;
        }

        List<DownloadTask> taskList = new ArrayList<DownloadTask>();
        DownloadTask tmpTask = null;
        for (String temp : split) {
            tmpTask = parseTask(temp);
            if (tmpTask != null) {
                taskList.add(tmpTask);
            }
        }
        return taskList;
    }

    private DownloadTask parseTask(String task) {
        if (TextUtils.isEmpty(task)) {
            return null;
        }

        // Limit -1 keeps trailing empty fields, so "u,,,0,0,3,0.0,p,f,0,false," still yields
        // twelve entries with attrs[11] equal to "". Fields are read by position in the order
        // writeTasksFile writes them.
        String[] attrs = task.split(",", -1); // task内部以","分隔
        DownloadTask dTask = new DownloadTask();
        dTask.url = TextUtils.isEmpty(attrs[0]) ? null : unescape(attrs[0]);
        dTask.mimeType = TextUtils.isEmpty(attrs[1]) ? null : unescape(attrs[1]);
        dTask.extra = TextUtils.isEmpty(attrs[2]) ? null : unescape(attrs[2]);
        // A malformed number throws NumberFormatException, which loadTasks catches and logs.
        dTask.downloadedSize = Long.valueOf(attrs[3]).longValue();
        dTask.totalSize = Long.valueOf(attrs[4]).longValue();
        dTask.maxRetry = Integer.valueOf(attrs[5]);
        dTask.speed = Float.valueOf(attrs[6]);
        dTask.filePath = TextUtils.isEmpty(attrs[7]) ? null : unescape(attrs[7]);
        dTask.fileName = TextUtils.isEmpty(attrs[8]) ? null : unescape(attrs[8]);
        dTask.errorCode = Integer.valueOf(attrs[9]);
        // Only the exact text "true" sets paused; anything else gives false.
        dTask.paused = attrs[10] == null ? false : attrs[10].equals("true");
        // md5 is taken as written, without unescape, matching the writer, which appends it without
        // escape.
        dTask.md5 = attrs[11] == null ? "" : attrs[11];

        return dTask;
    }

    // inside a field a backslash escapes itself and the separators: "," as \c, ";" as \s
    private static String escape(String field) {
        // Backslashes are doubled first so the "\c" and "\s" added next are not escaped again; for
        // example, a,b;c\ becomes a\cb\sc\\.
        return field.replace("\\", "\\\\").replace(",", "\\c").replace(";", "\\s");
    }

    /**
     * Reverses escape: after a backslash, c gives ",", s gives ";", and any other character,
     * including a second backslash, is kept as it is. For example, a\cb\sc\\ becomes a,b;c\ again.
     */
    private static String unescape(String field) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < field.length(); i++) {
            char c = field.charAt(i);
            // A lone backslash at the very end has no following character and is appended
            // unchanged.
            if (c == '\\' && i + 1 < field.length()) {
                c = field.charAt(++i);
                c = c == 'c' ? ',' : c == 's' ? ';' : c;
            }
            text.append(c);
        }
        return text.toString();
    }

    private String readTaskFile() {
        if (TextUtils.isEmpty(storagePath)) {
            storagePath = defaultPath;
        }

        File file = new File(storagePath + File.separator + "temp.dat");
        if (!file.exists()) {
            return null;
        }

        FileInputStream instream = null;
        try {
            // Reads the whole file in 1024-byte chunks into memory before decoding it.
            byte[] tmp = new byte[1024];
            instream = new FileInputStream(file);
            int l;
            ByteArrayOutputStream buffer = new ByteArrayOutputStream(1024);
            while (-1 != (l = instream.read(tmp))) {
                buffer.write(tmp, 0, l);
            }

            // Decodes with the platform default charset, the same one getBytes uses in
            // writeTasksFile.
            return new String(buffer.toByteArray());
        } catch (IOException e) {
            // An I/O error is printed and ends in null, the same result as a missing file.
            e.printStackTrace();
        } finally {
            if (instream != null) {
                try {
                    instream.close();
                    instream = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return null;
    }

    /**
     * Replaces any task with the same filePath, then rewrites the entire file from the map.
     */
    private void putTaskAndSave(DownloadTask newTask) {
        tasks.put(newTask.filePath, newTask);
        writeTasksFile(tasks);
    }

    private void putTasksAndSave(List list) {
        // An empty or null list returns without touching the file.
        if (list == null || list.size() == 0) {
            return;
        }
        // Every element is cast to DownloadTask; an element of another type throws
        // ClassCastException.
        for (Object newTask : list) {
            tasks.put(((DownloadTask)newTask).filePath, (DownloadTask)newTask);
        }
        writeTasksFile(tasks);
    }

    private void removeTaskAndSave(DownloadTask delTask) {
        tasks.remove(delTask.filePath);
        writeTasksFile(tasks);
    }

    private void removeTasksAndSave(List list) {

        if (list == null || list.size() == 0) {
            return;
        }

        for (Object delTask : list) {
            tasks.remove(((DownloadTask)delTask).filePath);
        }
        writeTasksFile(tasks);
    }

    /**
     * The parameter shadows the field; the callers in this class pass the field itself.
     */
    private void writeTasksFile(Map<String, DownloadTask> tasks) {
        if (tasks == null) {
            return;
        }

        FileOutputStream os = null;
        try {
            if (serializeBuffer == null) {
                serializeBuffer = new StringBuilder();
            }

            // Clears text left from the previous write so the file holds only the current map.
            if (serializeBuffer.length() != 0) {
                try {
                    serializeBuffer.delete(0, serializeBuffer.length());
                } catch (Exception e) {
                    serializeBuffer = new StringBuilder();
                }
            }
            Set<Map.Entry<String, DownloadTask>> entrySet = tasks.entrySet();
            DownloadTask dTask = null;
            for (Map.Entry<String, DownloadTask> entry : entrySet) {
                dTask = entry.getValue();
                // Null entries are skipped, so they are not written to the file.
                if (dTask == null) {
                    continue;
                }
                // url,mimeType,extra,downloadedSize,totalSize,maxRetry,speed,filePath,fileName,errorCode,paused,md5;
                serializeBuffer.append(dTask.url == null ? "" : escape(dTask.url));
                serializeBuffer.append("," + (dTask.mimeType == null ? "" : escape(dTask.mimeType)));
                serializeBuffer.append("," + (dTask.extra == null ? "" : escape(dTask.extra)));
                serializeBuffer.append("," + dTask.downloadedSize);
                serializeBuffer.append("," + dTask.totalSize);
                serializeBuffer.append("," + dTask.maxRetry);
                serializeBuffer.append("," + dTask.speed);
                serializeBuffer.append("," + (dTask.filePath == null ? "" : escape(dTask.filePath)));
                serializeBuffer.append("," + (dTask.fileName == null ? "" : escape(dTask.fileName)));
                serializeBuffer.append("," + dTask.errorCode);
                serializeBuffer.append("," + (dTask.paused ? "true" : "false"));
                serializeBuffer.append("," + dTask.md5);
                // Every record, including the last, ends with ";", which parseTaskList splits on.
                serializeBuffer.append(";");
            }

            if (TextUtils.isEmpty(storagePath)) {
                storagePath = defaultPath;
            }

            File sd = new File(storagePath);
            // Creates the directory if it is missing; if the path exists as a plain file, it is
            // deleted and recreated as a directory.
            if (!sd.exists()) {
                sd.mkdirs();
            } else if (!sd.isDirectory()) {
                sd.delete();
                sd.mkdirs();
            }

            File file = new File(sd + File.separator + "temp.dat");
            // FileOutputStream truncates the existing file, so temp.dat is fully replaced by the
            // current map on each write.
            os = new FileOutputStream(file);
            byte[] bytes = serializeBuffer.toString().getBytes();
            os.write(bytes);
            os.flush();
        } catch (Throwable err) {
            err.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                    os = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The TaskState passed in must be a DownloadTask, or the cast throws ClassCastException.
     */
    @Override
    public boolean addTaskInfo(TaskState info) {
        return addTask((DownloadTask)info);
    }

    @Override
    public boolean removeTaskInfo(TaskState info) {
        return removeTask((DownloadTask)info);
    }
}
