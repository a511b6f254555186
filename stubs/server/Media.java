/*
 * Part of the stand-in for the fitness app's backend (see BackendServer): the bytes the backend
 * serves besides JSON. The image code of servlet/AuthImageServlet (a PNG drawn with seven-segment
 * digits, so no font is needed on a headless machine), placeholder PNGs for the seeded image paths,
 * and a tiny valid MP4 (H.264 baseline, I_PCM macroblocks, written by hand) for the teaching video.
 */
package server;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

final class Media {

    private Media() {
    }

    // segments a..g of each digit: top, top right, bottom right, bottom, bottom left, top left, middle
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    static byte[] captcha(String code, Random rnd) {
        int w = 100, h = 40;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(240, 240, 235));
        g.fillRect(0, 0, w, h);
        for (int i = 0; i < 12; i++) {
            g.setColor(new Color(150 + rnd.nextInt(90), 150 + rnd.nextInt(90), 150 + rnd.nextInt(90)));
            g.drawLine(rnd.nextInt(w), rnd.nextInt(h), rnd.nextInt(w), rnd.nextInt(h));
        }
        g.setStroke(new BasicStroke(3f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        for (int i = 0; i < code.length(); i++) {
            int s = SEGMENTS[code.charAt(i) - '0'];
            int x = 10 + i * 22 + rnd.nextInt(4), y = 6 + rnd.nextInt(4), dw = 12, dh = 13;
            g.setColor(new Color(rnd.nextInt(120), rnd.nextInt(120), rnd.nextInt(120)));
            int[][] lines = {{x, y, x + dw, y}, {x + dw, y, x + dw, y + dh}, {x + dw, y + dh, x + dw, y + 2 * dh},
                    {x, y + 2 * dh, x + dw, y + 2 * dh}, {x, y + dh, x, y + 2 * dh}, {x, y, x, y + dh}, {x, y + dh, x + dw, y + dh}};
            for (int k = 0; k < 7; k++) {
                if ((s & (1 << k)) != 0) {
                    g.drawLine(lines[k][0], lines[k][1], lines[k][2], lines[k][3]);
                }
            }
        }
        g.dispose();
        return png(img);
    }

    static byte[] placeholder(String rgb) {
        int size = 120;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color c = Color.decode(rgb);
        g.setColor(c);
        g.fillRect(0, 0, size, size);
        g.setColor(c.brighter());
        g.fillOval(size / 4, size / 4, size / 2, size / 2);
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- tiny MP4 (32x32, 10 frames, 5 fps)

    private static final int MB = 2, SIZE = 16 * MB, FRAMES = 10, FPS = 5;

    static byte[] video() {
        byte[] sps = nal(0x67, sps());
        byte[] pps = nal(0x68, pps());
        byte[][] samples = new byte[FRAMES][];
        for (int f = 0; f < FRAMES; f++) {
            byte[] slice = nal(0x65, slice(f));
            samples[f] = concat(int32(slice.length), slice);
        }
        byte[] ftyp = box("ftyp", ascii("isom"), int32(0x200), ascii("isom"), ascii("iso2"), ascii("avc1"), ascii("mp41"));
        byte[] moov = moov(sps, pps, samples, 0);
        moov = moov(sps, pps, samples, ftyp.length + moov.length + 8);
        return concat(ftyp, moov, box("mdat", samples));
    }

    private static byte[] sps() {
        Bits b = new Bits();
        b.u(8, 66).u(8, 0xC0).u(8, 30);           // baseline, constraint_set0/1, level 3.0
        b.ue(0).ue(0).ue(2).ue(1).u(1, 0);          // sps id, log2_max_frame_num-4, poc type 2, 1 ref frame, no gaps
        b.ue(MB - 1).ue(MB - 1).u(1, 1).u(1, 1);    // width, height in MBs, frame_mbs_only, direct_8x8
        b.u(1, 0).u(1, 0);                          // no cropping, no VUI
        return b.trailing();
    }

    private static byte[] pps() {
        Bits b = new Bits();
        b.ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0);
        b.se(0).se(0).se(0).u(1, 0).u(1, 0).u(1, 0);
        return b.trailing();
    }

    private static byte[] slice(int frame) {
        Bits b = new Bits();
        b.ue(0).ue(7).ue(0).u(4, 0).ue(frame % 2);  // first mb, I slice, pps id, frame_num 0, idr_pic_id
        b.u(1, 0).u(1, 0).se(0);                    // dec_ref_pic_marking, slice_qp_delta
        for (int my = 0; my < MB; my++) {
            for (int mx = 0; mx < MB; mx++) {
                b.ue(25);                           // mb_type I_PCM
                b.align();
                for (int y = 0; y < 16; y++) {
                    for (int x = 0; x < 16; x++) {
                        int px = mx * 16 + x, py = my * 16 + y;
                        b.u(8, 16 + ((px + py + frame * 6) % SIZE) * 6);
                    }
                }
                for (int k = 0; k < 128; k++) {
                    b.u(8, k < 64 ? 128 - frame * 4 : 128 + frame * 4);
                }
            }
        }
        return b.trailing();
    }

    private static byte[] moov(byte[] sps, byte[] pps, byte[][] samples, int mdatOffset) {
        int durationMs = FRAMES * 1000 / FPS;
        byte[] matrix = concat(int32(0x10000), int32(0), int32(0), int32(0), int32(0x10000), int32(0), int32(0), int32(0), int32(0x40000000));
        byte[] mvhd = box("mvhd", int32(0), int32(0), int32(0), int32(1000), int32(durationMs), int32(0x10000),
                int16(0x100), new byte[10], matrix, new byte[24], int32(2));
        byte[] tkhd = box("tkhd", int32(3), int32(0), int32(0), int32(1), int32(0), int32(durationMs), new byte[8],
                int16(0), int16(0), int16(0), int16(0), matrix, int32(SIZE << 16), int32(SIZE << 16));
        byte[] mdhd = box("mdhd", int32(0), int32(0), int32(0), int32(FPS), int32(FRAMES), int16(0x55C4), int16(0));
        byte[] hdlr = box("hdlr", int32(0), int32(0), ascii("vide"), new byte[12], ascii("VideoHandler\0"));
        byte[] vmhd = box("vmhd", int32(1), new byte[8]);
        byte[] dinf = box("dinf", box("dref", int32(0), int32(1), box("url ", int32(1))));
        byte[] avcC = box("avcC", new byte[]{1, sps[1], sps[2], sps[3], (byte) 0xFF, (byte) 0xE1}, int16(sps.length), sps,
                new byte[]{1}, int16(pps.length), pps);
        byte[] name = new byte[32];
        byte[] avc1 = box("avc1", new byte[6], int16(1), new byte[16], int16(SIZE), int16(SIZE), int32(0x480000), int32(0x480000),
                int32(0), int16(1), name, int16(0x18), int16(0xFFFF), avcC);
        byte[] stsd = box("stsd", int32(0), int32(1), avc1);
        byte[] stts = box("stts", int32(0), int32(1), int32(FRAMES), int32(1));
        byte[] stsc = box("stsc", int32(0), int32(1), int32(1), int32(FRAMES), int32(1));
        byte[][] sizes = new byte[FRAMES][];
        for (int i = 0; i < FRAMES; i++) {
            sizes[i] = int32(samples[i].length);
        }
        byte[] stsz = box("stsz", int32(0), int32(0), int32(FRAMES), concat(sizes));
        byte[] stco = box("stco", int32(0), int32(1), int32(mdatOffset));
        byte[] stbl = box("stbl", stsd, stts, stsc, stsz, stco);
        byte[] mdia = box("mdia", mdhd, hdlr, box("minf", vmhd, dinf, stbl));
        return box("moov", mvhd, box("trak", tkhd, mdia));
    }

    /** NAL unit: header byte + RBSP with emulation prevention bytes. */
    private static byte[] nal(int header, byte[] rbsp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header);
        int zeros = 0;
        for (byte v : rbsp) {
            if (zeros >= 2 && (v & 0xFF) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(v);
            zeros = v == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] body = concat(parts);
        return concat(int32(body.length + 8), ascii(type), body);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    private static byte[] int32(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    private static byte[] int16(int v) {
        return new byte[]{(byte) (v >>> 8), (byte) v};
    }

    private static byte[] ascii(String s) {
        return s.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** MSB-first bit writer with Exp-Golomb codes. */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int cur, n;

        Bits u(int bits, int v) {
            for (int i = bits - 1; i >= 0; i--) {
                cur = (cur << 1) | ((v >>> i) & 1);
                if (++n == 8) {
                    out.write(cur);
                    cur = 0;
                    n = 0;
                }
            }
            return this;
        }

        Bits ue(int v) {
            int len = 32 - Integer.numberOfLeadingZeros(v + 1);
            return u(len - 1, 0).u(len, v + 1);
        }

        Bits se(int v) {
            return ue(v <= 0 ? -2 * v : 2 * v - 1);
        }

        Bits align() {
            while (n != 0) {
                u(1, 0);
            }
            return this;
        }

        byte[] trailing() {
            u(1, 1).align();
            return out.toByteArray();
        }
    }
}
