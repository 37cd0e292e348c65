package com.talvalor.dsm.utils;

import java.awt.Color;
import java.awt.Image;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

import org.elvorio.viz.core.vUtil;

/**
 *
 * Графические ресурсы: картинки рядом с классами и цвета графиков
 */
public final class GraphRes {

    private GraphRes() {
    }

    /**
     *
     * Загружает картинку по пути относительно пакета класса
     *
     * @param base класс, от пакета которого отсчитывается путь
     * @param name путь к картинке, например "ui/res/icon_calc.png"
     * @return картинка или null, если её нет
     */
    public static Image loadIcon(Class<?> base, String name) {

        // A name without a leading "/" is resolved relative to the package of base.
        URL url = base.getResource(name);
        if (url == null) {

            System.err.println("GraphRes: no image " + name);
            return null;
        }
        try {

            // ImageIO.read also returns null when no reader knows the format.
            return ImageIO.read(url);
        } catch (IOException e) {

            e.printStackTrace();
            return null;
        }
    }

    /**
     *
     * Различимые цвета для n рядов графика
     *
     * @param n число цветов
     * @return цвета
     */
    public static Color[] generateColors(int n) {

        // Delegates entirely to vUtil; any range check on n is left to it.
        return vUtil.generateColors(n);
    }

}
