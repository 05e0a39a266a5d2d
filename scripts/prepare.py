#!/usr/bin/env python3
"""Runs in generate-sources. Args: basedir stageddir resgendir
1. Stages src/main/java less the files that excluded-sources.txt names (paths or glob patterns
   under src/main/java, '# reason' after them) into stageddir; the compilers read stageddir.
2. Reads every R class (src/main/java/**/R.java) and writes into resgendir:
   values/public.xml, naming each id res_0x7f......; and a plain placeholder for each id that
   src/main/res does not define (a string's placeholder is its R field name)."""
import fnmatch, os, re, shutil, struct, sys, zlib, hashlib

base, staged, resgen = sys.argv[1:4]
also = set()  # a work-in-progress build may name files to compile although the list keeps them out
if len(sys.argv) > 4 and sys.argv[4] and os.path.isfile(sys.argv[4]):
    also = {l.split("#", 1)[0].strip() for l in open(sys.argv[4], encoding="utf-8")}
src = os.path.join(base, "src", "main", "java")

# ---- 1. stage sources
patterns = []
with open(os.path.join(base, "excluded-sources.txt"), encoding="utf-8") as f:
    for line in f:
        p = line.split("#", 1)[0].strip()
        if p:
            patterns.append(p)
exact = {p for p in patterns if not any(c in p for c in "*?[")}
globs = [p for p in patterns if p not in exact]
if os.path.isdir(staged):
    shutil.rmtree(staged)
kept = left = 0
for root, dirs, files in os.walk(src):
    for n in files:
        full = os.path.join(root, n)
        rel = os.path.relpath(full, src).replace(os.sep, "/")
        if rel not in also and (rel in exact or any(fnmatch.fnmatchcase(rel, g) for g in globs)):
            left += 1
            continue
        dst = os.path.join(staged, rel)
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        shutil.copy2(full, dst)
        kept += 1
print(f"stage-sources: {kept} files staged, {left} kept out by excluded-sources.txt")

# ---- 2. resources from the R classes
VALUE_TYPES = {"string", "color", "dimen", "bool", "integer", "id", "style", "attr", "drawable", "mipmap"}
FILE_TYPES = {"layout": "xml", "anim": "xml", "animator": "xml", "interpolator": "xml", "raw": "",
              "xml": "xml", "menu": "xml", "font": "ttf"}
ids = {}  # id -> (type, field name)
rfiles = []
for root, dirs, files in os.walk(src):
    for n in files:
        if n in ("R.java",):
            rfiles.append(os.path.join(root, n))
for path in sorted(rfiles):
    text = open(path, encoding="utf-8").read()
    for m in re.finditer(r"static\s+final\s+class\s+(\w+)\s*\{(.*?)\n\s*\}", text, re.S):
        typ, body = m.group(1), m.group(2)
        if typ == "styleable":
            continue
        for fm in re.finditer(r"\bint\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", body):
            v = int(fm.group(2), 0)
            if v >> 24 != 0x7f:
                continue
            ids.setdefault(v, (typ, fm.group(1)))

res_dir = os.path.join(base, "src", "main", "res")
defined = set()
if os.path.isdir(res_dir):
    for root, dirs, files in os.walk(res_dir):
        for n in files:
            for m in re.finditer(r"res_0x([0-9a-f]{8})", n):
                defined.add(int(m.group(1), 16))
            if n.endswith(".xml") and os.path.basename(root).startswith("values"):
                for m in re.finditer(r'name="res_0x([0-9a-f]{8})"', open(os.path.join(root, n), encoding="utf-8").read()):
                    defined.add(int(m.group(1), 16))

def colour(v):
    h = hashlib.md5(str(v).encode()).digest()
    return (h[0] & 0x7f) + 0x40, (h[1] & 0x7f) + 0x40, (h[2] & 0x7f) + 0x40

def png(rgb, size=8):
    raw = b"".join(b"\x00" + bytes(rgb) * size for _ in range(size))
    def chunk(t, d):
        return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))

def esc(s):
    return s.replace("&", "&amp;").replace("<", "&lt;").replace("'", "\\'").replace('"', '\\"')

if os.path.isdir(resgen):
    shutil.rmtree(resgen)
os.makedirs(os.path.join(resgen, "values"))
pub, vals = [], []
counts = {}
for v in sorted(ids):
    typ, field = ids[v]
    name = "res_0x%08x" % v
    # aapt 1 wants attr as type 0x01, where the given ids hold anim: link the two swapped,
    # scripts/SwapResTypes.java swaps them back in the linked resources
    linked = {1: v & 0xff00ffff | 4 << 16, 4: v & 0xff00ffff | 1 << 16}.get(v >> 16 & 0xff, v)
    pub.append(f'  <public type="{typ}" name="{name}" id="0x{linked:08x}"/>')
    if v in defined:
        continue
    counts[typ] = counts.get(typ, 0) + 1
    r, g, b = colour(v)
    if typ == "string":
        vals.append(f'  <string name="{name}" formatted="false">{esc(field)}</string>')
    elif typ == "color":
        vals.append(f'  <color name="{name}">#ff{r:02x}{g:02x}{b:02x}</color>')
    elif typ == "dimen":
        vals.append(f'  <dimen name="{name}">8dp</dimen>')
    elif typ == "bool":
        vals.append(f'  <bool name="{name}">false</bool>')
    elif typ == "integer":
        vals.append(f'  <integer name="{name}">0</integer>')
    elif typ == "id":
        vals.append(f'  <item type="id" name="{name}"/>')
    elif typ == "style":
        vals.append(f'  <style name="{name}"/>')
    elif typ == "attr":
        vals.append(f'  <attr name="{name}" format="reference|string|color|dimension|boolean|integer|float|fraction"/>')
    elif typ in ("drawable", "mipmap"):
        d = os.path.join(resgen, typ)
        os.makedirs(d, exist_ok=True)
        open(os.path.join(d, name + ".png"), "wb").write(png((r, g, b)))
    elif typ in FILE_TYPES:
        d = os.path.join(resgen, typ)
        os.makedirs(d, exist_ok=True)
        ns = 'xmlns:android="http://schemas.android.com/apk/res/android"'
        body = {
            "layout": f'<FrameLayout {ns} android:layout_width="match_parent" android:layout_height="match_parent"/>',
            "anim": f'<alpha {ns} android:fromAlpha="1" android:toAlpha="1" android:duration="1"/>',
            "animator": f'<objectAnimator {ns} android:propertyName="alpha" android:valueFrom="1" android:valueTo="1" android:duration="1"/>',
            "interpolator": f'<linearInterpolator {ns}/>',
            "xml": f'<PreferenceScreen {ns}/>',
            "menu": f'<menu {ns}/>',
        }.get(typ)
        ext = FILE_TYPES[typ]
        if body is not None:
            open(os.path.join(d, name + ".xml"), "w").write('<?xml version="1.0" encoding="utf-8"?>\n' + body + "\n")
        elif typ == "raw":
            open(os.path.join(d, name), "w").write("{}\n")
    else:
        print(f"prepare: no placeholder for type {typ} ({name})")
with open(os.path.join(resgen, "values", "public.xml"), "w", encoding="utf-8") as f:
    f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n" + "\n".join(pub) + "\n</resources>\n")
with open(os.path.join(resgen, "values", "placeholders.xml"), "w", encoding="utf-8") as f:
    f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n" + "\n".join(vals) + "\n</resources>\n")
print(f"prepare: {len(ids)} ids from {len(rfiles)} R classes; placeholders: {counts}")
