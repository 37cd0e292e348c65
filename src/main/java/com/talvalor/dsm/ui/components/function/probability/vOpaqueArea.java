package com.talvalor.dsm.ui.components.function.probability;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import org.elvorio.viz.core.vItem;

/**
 * Тип Доступности: публичный
 * Полупрозрачная область на графике.
 */
public class vOpaqueArea extends vItem{
  
    protected Color color = Color.RED;

    /**
     * Конструктор класса.
     * @param w Ширина области.
     * @param h Высота области.
     */ 
    public vOpaqueArea(int w, int h){ 
     setSize(w, h);
    }
    
    @Override
    protected void paintItem(Graphics2D g2){
      setOpaque(true);
      
      // Alpha 12 of 255 is about 5% opacity, so the graph under the area stays visible.
      Color c = setAlpha(Color.GREEN, 12);
      g2.setColor(c);
      
      // The rectangle reaches one pixel past the item's width and height.
      g2.fill(new Rectangle2D.Double(0, 0, getWidth()+1, getHeight()+1));      
    }
    
    /**
     * Метод для установки прозрачности цвета.
     * @param c исходный цвет.
     * @param alpha значение прозрачности.
     * @return цвет с заданной прозрачностью.
     */   
    private Color setAlpha (Color c, int alpha) {
      int r = c.getRed();
      int g = c.getGreen();
      int b = c.getBlue();
      // The source alpha is replaced; alpha must be within 0..255, or Color throws
      // IllegalArgumentException.
      int a = c.getAlpha();
      //0...255
      a = alpha; 
      return new Color(r,g,b,a);
  }
}
