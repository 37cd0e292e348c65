/*
 * Tests LangManager lookups for the language indices 0 and 1 and the unknown index 7, and that the
 * two property tables hold the same keys. The @After method switches back to index 0 so that later
 * tests read English strings.
 */
package com.talvalor.dsm.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;

public class LangManagerTest {

    @After
    public void english() {
        LangManager.init(0);
    }

    @Test
    public void answersInTheChosenLanguageAndFallsBackToTheKey() {
        LangManager.init(0);
        assertEquals("Cancel", LangManager.getString("core_button_cancel"));
        assertEquals("Version ", LangManager.getString("standalone_msg_about01"));
        // An unknown key is returned as it is, in every language.
        assertEquals("no_such_key", LangManager.getString("no_such_key"));
        LangManager.init(1);
        assertEquals("Отмена", LangManager.getString("core_button_cancel"));
        assertEquals("no_such_key", LangManager.getString("no_such_key"));
        // An index with no table falls back to English.
        LangManager.init(7);
        assertEquals("Cancel", LangManager.getString("core_button_cancel"));
    }

    @Test
    public void theRussianTableHasEveryEnglishKey() throws IOException {
        Properties eng = table("lang_eng.properties");
        Properties rus = table("lang_rus.properties");
        assertTrue(eng.size() > 500);
        // Equal key sets mean that neither table lacks a key found in the other.
        assertEquals(eng.keySet(), rus.keySet());
    }

    private static Properties table(String name) throws IOException {
        Properties p = new Properties();
        // The tables are read through a UTF-8 reader. Properties.load on a raw stream would decode
        // them as ISO-8859-1 and garble the Cyrillic text.
        p.load(new InputStreamReader(LangManager.class.getResourceAsStream(name), StandardCharsets.UTF_8));
        return p;
    }
}
