// Part of the stand-in for the app's backend: draws PNGs (image codes, seeded pictures) without fonts.
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Random;
import javax.imageio.ImageIO;

final class Pic {
    static { System.setProperty("java.awt.headless", "true"); }

    /** 3x5 bitmap digits, rows top to bottom. */
    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    /** An image of the digits in code, with noise lines. */
    static byte[] code(String code, Random rnd) {
        BufferedImage img = new BufferedImage(24 * code.length() + 16, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(235, 240, 245));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        for (int i = 0; i < code.length(); i++) {
            String d = DIGITS[code.charAt(i) - '0'];
            g.setColor(new Color(rnd.nextInt(120), rnd.nextInt(120), 80 + rnd.nextInt(120)));
            int x0 = 10 + i * 24, y0 = 7 + rnd.nextInt(6);
            for (int p = 0; p < 15; p++) if (d.charAt(p) == '1') g.fillRect(x0 + p % 3 * 6, y0 + p / 3 * 6, 6, 6);
        }
        for (int i = 0; i < 4; i++) {
            g.setColor(new Color(rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256)));
            g.drawLine(rnd.nextInt(img.getWidth()), rnd.nextInt(44), rnd.nextInt(img.getWidth()), rnd.nextInt(44));
        }
        g.dispose();
        return png(img);
    }

    /** A 96x96 picture whose colours follow the name, for seeded image names. */
    static byte[] placeholder(String name) {
        int h = name.hashCode();
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(h & 0xFFFFFF));
        g.fillRect(0, 0, 96, 96);
        g.setColor(new Color(~h & 0xFFFFFF));
        g.fillOval(24, 24, 48, 48);
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
