package com.talvalor.dsm.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 *
 * Строки интерфейса на выбранном языке (таблицы lang_*.properties рядом с классом)
 */
public final class LangManager {

    /**
     *
     * Файлы таблиц по индексу языка: 0 - английский, 1 - русский
     */
    private static final String[] TABLES = {"lang_eng.properties", "lang_rus.properties"};

    /**
     *
     * Английская таблица, в неё уходят ненайденные ключи
     */
    private static final Properties english = load(0);

    /**
     *
     * Таблица текущего языка (до init - английская)
     */
    private static Properties current = english;

    private LangManager() {
    }

    /**
     *
     * Выбирает язык интерфейса
     *
     * @param langId индекс языка: 0 - английский, 1 - русский
     */
    public static void init(int langId) {

        // 0 and any out-of-range index select English. Every other call reads its file again.
        current = (langId > 0 && langId < TABLES.length) ? load(langId) : english;
    }

    /**
     *
     * Возвращает строку по ключу: на текущем языке, иначе английскую, иначе сам ключ
     *
     * @param key ключ строки
     * @return текст, никогда не null
     */
    public static String getString(String key) {

        String text = current.getProperty(key);
        if (text == null) {

            // The key itself is the last fallback, so a missing string shows up as its key in the
            // interface.
            text = english.getProperty(key, key);
        }
        return text;
    }

    private static Properties load(int langId) {

        Properties table = new Properties();
        try (InputStream in = LangManager.class.getResourceAsStream(TABLES[langId])) {

            if (in != null) {

                // Read as UTF-8 through a Reader; Properties.load on a raw stream would decode the
                // bytes as ISO-8859-1 instead.
                table.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {

            e.printStackTrace();
        }
        return table;
    }

}
