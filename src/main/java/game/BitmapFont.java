/*
 * Draws and measures text using glyph rectangles cut from one shared image, with their positions
 * read from a binary resource. loadFromResource opens the resource and closes it after load has
 * read a header and one record per glyph into parallel arrays indexed by glyph slot, and charIndex
 * maps a character code to its slot. Measuring adds up glyph widths plus charSpacing between
 * neighbouring characters. Drawing clips the Graphics to one glyph's rectangle, draws the whole
 * image shifted so that glyph lands at the pen, then restores the caller's clip.
 */
package game;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BitmapFont {

        private Image image=null;
        private short [] glyphX=null;
        private short [] glyphY=null;
        public byte [] glyphWidths=null;
        private byte [] glyphHeights=null;
        private byte [] glyphYOffsets=null;
        /**
         * Replaced by the constructor with the loaded table of indexCount entries. Characters that
         * no record mentions map to slot 0, which the loader never fills, so they measure as zero
         * width and draw inside an empty clip. Any code at or past the table length throws
         * ArrayIndexOutOfBoundsException.
         */
        public short [] charIndex=new short[256];
        private int lineHeight=0;
        public int charSpacing=0;
        
        private BitmapFont(Image srcImage,int fontHeight, int separation,
                short [] offsX,short [] offsY,byte [] widths,byte [] heights,
                byte [] offsYs,short [] indexes) {
            
            image=srcImage;
            lineHeight=fontHeight;
            charSpacing=separation;
            glyphX=offsX;
            glyphY=offsY;
            glyphWidths=widths;
            glyphHeights=heights;
            glyphYOffsets=offsYs;
            charIndex=indexes;
        }
        
        public static BitmapFont loadFromResource(Image srcImage,
                String fontRsrcPath) throws IOException {
            
            if (srcImage==null) throw new IOException
                    ("bitmapfont image error"+fontRsrcPath);
            
            // The path is resolved by Class.getResourceAsStream through the image object's class.
            InputStream is=srcImage.getClass().
                    getResourceAsStream(fontRsrcPath);
            
            if (is==null) throw new IOException
                    ("font stream loading error"+fontRsrcPath);
            
            // The finally block closes the stream even when parsing throws.
            try {
                return load(srcImage,is);
            } finally {
                is.close();
            }
        }
        
        public static BitmapFont load(Image srcImage, InputStream is)
                throws IOException {
            DataInputStream in=new DataInputStream(is);
            
            // The signed byte is shifted into 0..255, and adding 1 reserves slot 0, giving 1..256
            // slots with glyphs-1 records in the file. For example, byte 0x7F gives 127+128+1 =
            // 256 slots and 255 records, and byte 0x80 gives 1 slot and no records.
            int glyphs=
                    (int)(in.readByte()+128)+1;
            int fontHeight=(int)in.readByte();
            int separation=(int)in.readByte();
            // The range works the same way as the glyph count. Every character read below must be
            // smaller than this count, or indexes[ch] throws.
            int indexCount=
                    (int)(in.readByte()+128)+1;
            
            short [] offsX=new short[glyphs];
            short [] offsY=new short[glyphs];
            byte [] widths=new byte[glyphs];
            byte [] heights=new byte[glyphs];
            byte [] offsYs=new byte[glyphs];
            short [] indexes=new short[indexCount];
            short index=1;
            
            // Each record is a big-endian char, two shorts and three bytes, 9 bytes in all. Widths
            // and heights are signed, so stored values above 127 come back negative.
            for (int i=1; i<glyphs; i++) {
                char ch=in.readChar();
                offsX[i]=in.readShort();
                offsY[i]=in.readShort();
                widths[i]=in.readByte();
                heights[i]=in.readByte();
                offsYs[i]=in.readByte();
                // index always equals i here. If a character appears twice, the later record
                // overwrites its slot.
                indexes[ch]=index;
                index++;
            }
            
            return new BitmapFont(srcImage,fontHeight,separation,
                    offsX,offsY,widths,heights,offsYs,indexes);
        }
        /////////////////// medidas ///////////////////
        
        public int getLineHeight() { return lineHeight; }
        public int getCharWidth(char ch) { return glyphWidths[charIndex[ch]]; }
        /**
         * Sums widths, then adds count-1 gaps. Widths 5, 6 and 4 with charSpacing 1 give 15+2 =
         * 17, and a count of 0 gives 0.
         */
        public int measureChars(char [] text, int idx, int count) {
            int width=0;
            
            for (int i=0; i<count; i++) {
                width+=glyphWidths[charIndex[text[idx+i]]];
            }
            
            if (count>0) width+=(count-1)*charSpacing;
            return width;
        }
        public int measureCharArray(char [] text) {
            return measureChars(text,0,text.length);
        }
        public int measureString(String text, int startChar, int charCount) {
            int width=0;
            
            for (int i=0; i<charCount; i++) {
                width+=glyphWidths[charIndex[text.charAt(startChar+i)]];
            }
            
            if (charCount>0) width+=(charCount-1)*charSpacing;
            return width;
        }
        public int measureWholeString(String text) {
            return measureString(text,0,text.length());
        }
        ////////////////////// pintado ///////////////////////////
        
        public void drawChar(Graphics g, char ch, int x, int y) {
            
            // The clip is saved because drawChar replaces it with the glyph rectangle.
            int clipX=g.getClipX();
            int clipY=g.getClipY();
            int clipWidth=g.getClipWidth();
            int clipHeight=g.getClipHeight();
            
            int i=charIndex[ch];
            g.setClip(x,y+glyphYOffsets[i],glyphWidths[i],glyphHeights[i]);
            // Shifting the image by the glyph's source position puts that source pixel at the clip
            // corner. A glyph at (40,10) with yOffset 2, drawn at pen (5,20), gets clip (5,22) and
            // image origin (-35,12), so pixel (40,10) lands on (5,22).
            g.drawImage(image,x-glyphX[i],y+glyphYOffsets[i]-glyphY[i],
                    Graphics.LEFT|Graphics.TOP);
            
            g.setClip(clipX,clipY,clipWidth,clipHeight);
        }
        
        public void drawCharsRange(Graphics g, char [] text, int idx,
                int charCount, int x, int y) {
            
            for (int i=0; i<charCount; i++) {
                char ch=text[idx+i];
                drawChar(g,ch,x,y);
                // Advances by width plus spacing, which matches the measure methods, so a run
                // drawn here is as wide as measureChars reports.
                x+=glyphWidths[charIndex[ch]]+charSpacing;
            }
        }
        
        public void drawStringRange(Graphics g, String text, int startChar,
                int charCount, int x, int y) {
            
            for (int i=0; i<charCount; i++) {
                char ch=text.charAt(startChar+i);
                drawChar(g,ch,x,y);
                x+=glyphWidths[charIndex[ch]]+charSpacing;
            }
        }
        
        public void drawString(Graphics g, String text, int x, int y) {
            drawStringRange(g,text,0,text.length(),x,y);
        }
        
        public void drawCharArray(Graphics g, char [] text, int x, int y) {
            drawCharsRange(g,text,0,text.length,x,y);
        }
        
        public void drawStringCentered(Graphics g, String text, int centerX,
                int y) {
            int width=measureWholeString(text);
            // Integer division truncates: width 17 and centerX 64 give x = 56.
            int x=centerX-width/2;
            drawString(g,text,x,y);
        }
    }
