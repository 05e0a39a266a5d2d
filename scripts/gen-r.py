#!/usr/bin/env python3
"""Adds to the app's R classes (src/main/java/**/R.java) each member that the code uses and they
lack, and writes the R classes that the code imports but no file holds, in the same form as the
given ones. Ids already given keep their numbers; a new member takes the id that the same type and
name have in another R class (one namespace, as in a merged app), else the next id free in its type.
A short hidden name (R.layout.V0, R.id.b2: letters and digits, at most 3 chars) is each module's own
resource: it never takes another R class's id, only the next free one.
Styleables get their attrs in the same R class and indices in order. Run from the project root."""
import os, re, collections

SRC = "src/main/java"
TYPE_BYTE = {"anim": 0x01, "animator": 0x02, "array": 0x03, "attr": 0x04, "bool": 0x05, "color": 0x06,
             "dimen": 0x07, "drawable": 0x08, "font": 0x09, "id": 0x0a, "integer": 0x0b, "interpolator": 0x0c,
             "layout": 0x0d, "menu": 0x0e, "mipmap": 0x0f, "plurals": 0x10, "raw": 0x12, "string": 0x13,
             "style": 0x14, "xml": 0x16}

def parse_r(text):
    d = collections.OrderedDict()
    for m in re.finditer(r"static\s+final\s+class\s+(\w+)\s*\{(.*?)\n\s*\}", text, re.S):
        d[m.group(1)] = collections.OrderedDict(
            (fm.group(2), fm.group(3)) for fm in re.finditer(r"\bint(\[\])?\s+(\w+)\s*=\s*([^;]+);", m.group(2)))
    return d

given = {}
for root, _, files in os.walk(SRC):
    if "R.java" in files:
        p = os.path.join(root, "R.java")
        t = open(p, encoding="utf-8").read()
        given[re.search(r"package\s+([\w.]+)", t).group(1) + ".R"] = (p, t, parse_r(t))

uses = collections.defaultdict(lambda: collections.defaultdict(set))
for root, _, files in os.walk(SRC):
    for n in files:
        if not n.endswith((".kt", ".java")) or n == "R.java":
            continue
        t = open(os.path.join(root, n), encoding="utf-8", errors="replace").read()
        t = re.sub(r"/\*.*?\*/", "", t, flags=re.S)
        t = re.sub(r"(?m)//.*$", "", t)
        pm = re.search(r"(?m)^package\s+([\w.]+)", t)
        alias = {}
        for m in re.finditer(r"(?m)^import\s+([\w.]+)\.R(?:\s+as\s+(\w+))?\s*;?\s*$", t):
            alias[m.group(2) or "R"] = m.group(1) + ".R"
        alias.setdefault("R", (pm.group(1) if pm else "") + ".R")
        for a, fq in alias.items():
            for m in re.finditer(r"(?<![\w.])" + a + r"\.(\w+)\.(\w+)", t):
                uses[fq][m.group(1)].add(m.group(2))
        for m in re.finditer(r"(?<![\w.])((?:[a-z]\w*\.)+)R\.(\w+)\.(\w+)", t):
            uses[m.group(1) + "R"][m.group(2)].add(m.group(3))

# one namespace: (type, name) -> id, and ids taken per type
byname, taken = {}, collections.defaultdict(set)
for fq, (_, _, d) in sorted(given.items()):
    for typ, fields in d.items():
        for name, val in fields.items():
            v = val.strip()
            if re.fullmatch(r"0x[0-9a-fA-F]+|\d+", v) and int(v, 0) >> 24 == 0x7f:
                byname.setdefault((typ, name), int(v, 0))
                taken[typ].add(int(v, 0))

def new_id(typ, name):
    if (typ, name) in byname and not re.fullmatch(r"[A-Za-z][A-Za-z0-9]{0,2}", name):
        return byname[(typ, name)]
    tb = TYPE_BYTE[typ]
    v = max([x for x in taken[typ]] + [0x7f000000 | tb << 16 | 0x0fff]) + 1
    byname[(typ, name)] = v
    taken[typ].add(v)
    return v

written = 0
for fq in sorted(uses):
    if fq == ".R" or fq.count(".") < 2 or fq.startswith(("android.", "androidx.", "com.google.")):
        continue
    path, text, d = given.get(fq, (os.path.join(SRC, *fq.split(".")[:-1], "R.java"), None, collections.OrderedDict()))
    add = collections.OrderedDict()
    used = uses[fq]
    styleables = {}
    for s in sorted(used.get("styleable", ())):
        if s in d.get("styleable", {}):
            continue
        styleables[s] = None
    arrays = sorted(s for s in styleables if not any(s.startswith(o + "_") for o in styleables if o != s))
    for typ in sorted(used):
        if typ == "styleable" or typ not in TYPE_BYTE:
            continue
        for name in sorted(used[typ]):
            if name not in d.get(typ, {}):
                add.setdefault(typ, []).append((name, "%d" % new_id(typ, name)))
    if arrays:
        for arr in arrays:
            attrs = sorted(s[len(arr) + 1:] for s in styleables if s.startswith(arr + "_"))
            ids = []
            for a in attrs:
                if a not in d.get("attr", {}) and a not in [n for n, _ in add.get("attr", [])]:
                    add.setdefault("attr", []).append((a, "%d" % new_id("attr", a)))
                ids.append(dict(add.get("attr", [])).get(a) or d["attr"][a])
            add.setdefault("styleable", []).append(("[]" + arr, "{" + ", ".join(ids) + "}"))
            for i, a in enumerate(attrs):
                add["styleable"].append((arr + "_" + a, str(i)))
    if not add:
        continue
    def field(name, val):
        if name.startswith("[]"):
            return "        public static int[] %s = %s;\n" % (name[2:], val)
        return "        public static int %s = %s;\n" % (name, val)
    if text is None:
        out = "package %s;\n\npublic final class R {\n" % fq[:-2]
        for typ, fields in add.items():
            out += "\n    public static final class %s {\n" % typ + "".join(field(n, v) for n, v in fields) + "    }\n"
        out += "}\n"
    else:
        out = text
        for typ, fields in add.items():
            m = re.search(r"class\s+%s\s*\{.*?(\n\s*\})" % typ, out, re.S)
            body = "".join(field(n, v) for n, v in fields)
            if m:
                out = out[:m.start(1)] + "\n" + body.rstrip("\n") + out[m.start(1):]
            else:
                i = out.rstrip().rfind("}")
                out = out[:i] + "\n    public static final class %s {\n%s    }\n" % (typ, body) + out[i:]
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w", encoding="utf-8").write(out)
    written += 1
    print("%s: %s" % (fq, {t: len(f) for t, f in add.items()}))
print("gen-r: %d R classes written" % written)
