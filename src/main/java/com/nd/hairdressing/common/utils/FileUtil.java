package com.nd.hairdressing.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class FileUtil {

    /**
     * 读取序列化的对象
     */
    public static Object readObject(String path) throws IOException, ClassNotFoundException {
        FileInputStream fis = new FileInputStream(path);
        try {
            ObjectInputStream in = new ObjectInputStream(fis);
            return in.readObject();
        } finally {
            fis.close();
        }
    }

    /**
     * 序列化对象到文件，覆盖原内容
     */
    public static void writeObject(String path, Object object) throws IOException {
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path));
        try {
            out.writeObject(object);
        } finally {
            out.close();
        }
    }

    /**
     * 创建文件及其上级目录
     */
    public static boolean createFile(String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file.exists() || file.createNewFile();
    }

    /**
     * 写入文本(UTF-8)，覆盖原内容
     */
    public static void writeFile(String path, String content) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            out.write(content.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    /**
     * 删除文件，null或不存在时什么也不做
     */
    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
