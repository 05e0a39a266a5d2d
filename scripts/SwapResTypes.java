/*
 * Patches the resources zip through a sibling ".tmp" file, then edits R.java sources. main reads
 * each entry into a little-endian ByteBuffer over its bytes. resources.arsc flows through arsc,
 * pkg and typeChunk, and binary XML flows through xml. Both paths end in value and swapRef, which
 * patch the array in place before the entry is written out.
 */
import java.io.*;
import java.nio.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/** aapt 1 insists that attr is resource type 0x01, while the app's R classes hold anim at 0x7f01 and
 *  attr at 0x7f04. aapt links with those two types swapped (scripts/prepare.py writes public.xml so);
 *  this swaps them back in the linked resources.ap_ (resources.arsc and every binary XML) and in the
 *  R.java files aapt wrote for the libraries: type ids 0x01 and 0x04 of package 0x7f trade places.
 *  Usage: java SwapResTypes.java resources.ap_ generated-r-dir */
public class SwapResTypes {
  static final int A = 0x01, B = 0x04;

  /**
   * Only package 0x7f with type byte A or B changes, and the entry bits are kept. Example:
   * 0x7f010005 becomes 0x7f040005 and back, while 0x7f020001 and 0x01010000 pass unchanged.
   */
  static int swapRef(int v) {
    if ((v >>> 24) != 0x7f) return v;
    int t = (v >>> 16) & 0xff;
    if (t == A) return (v & 0xff00ffff) | (B << 16);
    if (t == B) return (v & 0xff00ffff) | (A << 16);
    return v;
  }

  static void value(ByteBuffer b, int at) { // Res_value: size u16, res0 u8, dataType u8, data u32
    int type = b.get(at + 3) & 0xff;
    // Only kinds 1, 2, 7 and 8 (references and attributes, plain and dynamic) hold a resource id
    // in data, so plain integers are left alone.
    if (type == 1 || type == 2 || type == 7 || type == 8) b.putInt(at + 4, swapRef(b.getInt(at + 4)));
  }

  static void arsc(ByteBuffer b) {
    int headerSize = b.getShort(2) & 0xffff, size = b.getInt(4);
    // Chunks are walked by each chunk's own size after the table header. Only package chunks
    // (0x0200) are entered.
    for (int p = headerSize; p < size; ) {
      int type = b.getShort(p) & 0xffff, csize = b.getInt(p + 4);
      if (type == 0x0200) pkg(b, p);
      p += csize;
    }
  }

  static void pkg(ByteBuffer b, int p) {
    int headerSize = b.getShort(p + 2) & 0xffff, size = b.getInt(p + 4);
    int id = b.getInt(p + 8);
    int typeStrings = b.getInt(p + 8 + 4 + 256);
    if (id == 0x7f) { // the type name pool: swap the offsets of strings A-1 and B-1
      int sp = p + typeStrings, poolHeader = b.getShort(sp + 2) & 0xffff;
      // A type's name index is its type id minus 1. So entries 0 and 3 of the offset array, which
      // sits right after the pool header, trade places and the names follow the new ids.
      int i1 = sp + poolHeader + (A - 1) * 4, i2 = sp + poolHeader + (B - 1) * 4;
      int o1 = b.getInt(i1), o2 = b.getInt(i2);
      b.putInt(i1, o2); b.putInt(i2, o1);
    }
    for (int c = p + headerSize; c < p + size; ) {
      int type = b.getShort(c) & 0xffff, csize = b.getInt(c + 4);
      if (id == 0x7f && (type == 0x0202 || type == 0x0201)) {
        int tid = b.get(c + 8) & 0xff;
        if (tid == A) b.put(c + 8, (byte) B); else if (tid == B) b.put(c + 8, (byte) A);
      }
      // Entries of every package are scanned, since any of them may reference package 0x7f.
      if (type == 0x0201) typeChunk(b, c);
      c += csize;
    }
  }

  static void typeChunk(ByteBuffer b, int c) {
    int headerSize = b.getShort(c + 2) & 0xffff;
    int flags = b.get(c + 9) & 0xff;
    int count = b.getInt(c + 12), entriesStart = b.getInt(c + 16);
    for (int i = 0; i < count; i++) {
      int off;
      // Flag bit 1 marks a sparse index: each slot is a u16 entry index plus a u16 offset in
      // 4-byte units, so 0x0010 gives byte 64. Otherwise slots are u32 byte offsets.
      if ((flags & 1) != 0) off = (b.getShort(c + headerSize + i * 4 + 2) & 0xffff) * 4;
      else off = b.getInt(c + headerSize + i * 4);
      // A dense slot of 0xFFFFFFFF reads as -1 and means there is no entry.
      if (off == -1) continue;
      int e = c + entriesStart + off;
      int esize = b.getShort(e) & 0xffff, eflags = b.getShort(e + 2) & 0xffff;
      if ((eflags & 1) != 0) { // complex: parent, count, then maps of (name, value)
        // Map entries hold the parent at +8 and the map count at +12. Each 12-byte map after the
        // header is a name reference plus an 8-byte value.
        b.putInt(e + 8, swapRef(b.getInt(e + 8)));
        int n = b.getInt(e + 12);
        for (int m = 0, q = e + esize; m < n; m++, q += 12) {
          b.putInt(q, swapRef(b.getInt(q)));
          value(b, q + 4);
        }
      } else {
        value(b, e + esize);
      }
    }
  }

  static void xml(ByteBuffer b) {
    int headerSize = b.getShort(2) & 0xffff, size = b.getInt(4);
    for (int p = headerSize; p < size; ) {
      int type = b.getShort(p) & 0xffff, hs = b.getShort(p + 2) & 0xffff, csize = b.getInt(p + 4);
      if (type == 0x0180) {
        // The resource map chunk is a plain array of u32 attribute ids.
        for (int q = p + hs; q < p + csize; q += 4) b.putInt(q, swapRef(b.getInt(q)));
      } else if (type == 0x0102) {
        int ext = p + hs;
        // Start element: the attribute extension holds start, size and count at +8, +10 and +12.
        // Each attribute's typed value sits at +12 within it.
        int attrStart = b.getShort(ext + 8) & 0xffff, attrSize = b.getShort(ext + 10) & 0xffff;
        int attrCount = b.getShort(ext + 12) & 0xffff;
        for (int a = 0; a < attrCount; a++) value(b, ext + attrStart + a * attrSize + 12);
      } else if (type == 0x0104) {
        value(b, p + hs + 4);
      }
      p += csize;
    }
  }

  public static void main(String[] args) throws Exception {
    Path ap = Paths.get(args[0]);
    Path tmp = Paths.get(args[0] + ".tmp");
    try (ZipFile in = new ZipFile(ap.toFile()); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
      for (Enumeration<? extends ZipEntry> en = in.entries(); en.hasMoreElements(); ) {
        ZipEntry ze = en.nextElement();
        byte[] data = in.getInputStream(ze).readAllBytes();
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        if (ze.getName().equals("resources.arsc")) arsc(b);
        else if (ze.getName().endsWith(".xml") && data.length > 8 && b.getShort(0) == 0x0003) xml(b);
        ZipEntry o = new ZipEntry(ze.getName());
        // ZipOutputStream needs size and CRC before a STORED entry is written. Other entries are
        // compressed again with the default method.
        if (ze.getMethod() == ZipEntry.STORED) {
          CRC32 crc = new CRC32(); crc.update(data);
          o.setMethod(ZipEntry.STORED); o.setSize(data.length); o.setCompressedSize(data.length); o.setCrc(crc.getValue());
        }
        out.putNextEntry(o); out.write(data); out.closeEntry();
      }
    }
    Files.move(tmp, ap, StandardCopyOption.REPLACE_EXISTING);
    // Matches lowercase hex literals whose type byte is 01 or 04 and flips that digit, so
    // 0x7f040012 becomes 0x7f010012.
    Pattern ref = Pattern.compile("0x7f0([14])([0-9a-f]{4})");
    int files = 0;
    try (var walk = Files.walk(Paths.get(args[1]))) {
      for (Path f : (Iterable<Path>) walk.filter(x -> x.toString().endsWith("R.java"))::iterator) {
        String s = Files.readString(f);
        Matcher m = ref.matcher(s);
        String r = m.replaceAll(mr -> "0x7f0" + (mr.group(1).equals("1") ? "4" : "1") + mr.group(2));
        if (!r.equals(s)) { Files.writeString(f, r); files++; }
      }
    }
    System.out.println("SwapResTypes: anim/attr type ids swapped back in " + ap.getFileName() + " and " + files + " R files");
  }
}
