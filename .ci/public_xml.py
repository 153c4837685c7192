#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins every resource that src/main/res defines to the id
that R.java gives it, so that aapt packages the same ids. Run from the project's root after
adding or removing a resource."""
import os, re, sys
import xml.etree.ElementTree as ET

RES = "src/main/res"
R_JAVA = "src/main/java/com/synerel/vsoutdoors/R.java"
ANDROID = "{http://schemas.android.com/apk/res/android}"


def r_ids():
    ids, kind = {}, None
    for line in open(R_JAVA, encoding="utf-8"):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r"\s*public\s+static\s+final\s+int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+)\s*;", line)
        if m and kind != "styleable":
            ids[(kind, m.group(1))] = m.group(2)
    return ids


def defined():
    found = set()
    for folder in sorted(os.listdir(RES)):
        kind = folder.split("-")[0]
        for name in sorted(os.listdir(os.path.join(RES, folder))):
            path = os.path.join(RES, folder, name)
            if kind == "values":
                if name == "public.xml":
                    continue
                for el in ET.parse(path).getroot():
                    tag, rname = el.tag, el.get("name")
                    if tag == "item" and el.get("type"):
                        found.add((el.get("type"), rname))
                    elif tag in ("string", "color", "dimen", "style", "integer", "attr", "bool"):
                        found.add((tag, rname))
                    elif tag in ("string-array", "integer-array", "array"):
                        found.add(("array", rname))
                    elif tag == "declare-styleable":
                        for attr in el.iter("attr"):
                            if not attr.get("name").startswith("android:"):
                                found.add(("attr", attr.get("name")))
                continue
            found.add((kind, name.split(".")[0]))
            if name.endswith(".xml"):
                text = open(path, encoding="utf-8").read()
                for rid in re.findall(r'"@\+id/(\w+)"', text):
                    found.add(("id", rid))
    return found


def main():
    ids, lines, missing = r_ids(), [], []
    for kind, name in sorted(defined()):
        if (kind, name.replace(".", "_")) in ids:
            lines.append('    <public type="%s" name="%s" id="%s" />' % (kind, name, ids[(kind, name.replace(".", "_"))]))
        else:
            missing.append("%s/%s" % (kind, name))
    with open(os.path.join(RES, "values", "public.xml"), "w", encoding="utf-8") as out:
        out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- Written by .ci/public_xml.py -->\n"
                  "<resources>\n%s\n</resources>\n" % "\n".join(lines))
    if missing:
        sys.exit("not in R.java: " + ", ".join(missing))


if __name__ == "__main__":
    main()
