#!/usr/bin/env python3
"""Android side of the Maven build (run by exec-maven-plugin in generate-sources).

1. Copies src/main/java to target/build-src, less the files README lists as left out.
2. Unpacks each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs into
   target/test-classes), since Maven puts no AAR on a class path; both start empty each build.
3. Compiles the manifest and resources, with the AARs' res/ merged in, into target/resources.ap_
   with Debian's aapt; the ids of src/main/res are pinned by res/values/public.xml.
4. Writes the R classes of the AARs and of the app's former modules from the merged table.
5. Writes com/android/tools/test_config.properties, through which Robolectric finds them.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
SRC = os.path.join(ROOT, "src", "main", "java")
MAIN = os.path.join(ROOT, "src", "main")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "com.sysazo.local.speedometer"
MODULE_PACKAGES = ["com.sysazo.local.common", "com.sysazo.local.components", "com.sysazo.local.data"]
TEST_AARS = {"monitor"}


def left_out():
    """The paths (under src/main/java) in README's list of files left out of the build."""
    paths, inside = set(), False
    with open(os.path.join(ROOT, "README.md"), encoding="utf-8") as f:
        for line in f:
            if line.startswith("## "):
                inside = line.strip() == "## Files left out of the build"
            elif inside:
                m = re.match(r"- `([^`]+)`", line)
                if m:
                    paths.add(m.group(1))
    return paths


def copy_sources():
    out = os.path.join(TARGET, "build-src")
    shutil.rmtree(out, ignore_errors=True)
    skip = left_out()
    for folder, _, files in os.walk(SRC):
        for name in files:
            path = os.path.join(folder, name)
            rel = os.path.relpath(path, SRC)
            if rel in skip:
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.link(path, dest)


def aars():
    base = os.path.join(TARGET, "aars")
    for folder in sorted(os.listdir(base)):
        for name in os.listdir(os.path.join(base, folder)):
            if name.endswith(".aar"):
                yield folder, os.path.join(base, folder, name)


def unpack_classes():
    """Unpacks the AARs' classes once into target/aar-classes, then links them into fresh output folders,
    so that no class of an earlier build (of a file since left out) stays behind."""
    for folder, aar in aars():
        test = any(folder.startswith(t + "-") for t in TEST_AARS)
        dest = os.path.join(TARGET, "aar-classes", "test" if test else "main")
        marker = os.path.join(TARGET, "aar-unpacked", folder)
        if os.path.exists(marker):
            continue
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    with zipfile.ZipFile(z.open(entry)) as jar:
                        for item in jar.namelist():
                            if not item.endswith("/") and (not item.startswith("META-INF/") or item.endswith(".kotlin_module")):
                                jar.extract(item, dest)
        os.makedirs(os.path.dirname(marker), exist_ok=True)
        open(marker, "w").close()
    for kind, out in (("main", "classes"), ("test", "test-classes")):
        out = os.path.join(TARGET, out)
        shutil.rmtree(out, ignore_errors=True)
        src = os.path.join(TARGET, "aar-classes", kind)
        if os.path.isdir(src):
            shutil.copytree(src, out, copy_function=os.link)
        else:
            os.makedirs(out)


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"android:attr/(\w+)", out))


def rewrite_values(text, known):
    """Rewrites what aapt1 can't read in a library's values as shipped."""
    text = re.sub(r'<attr name="android:(\w+)"\s*/>', lambda m: m.group(0) if m.group(1) in known else "", text)
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'(<item type="id" name="[^"]*")\s*/>', r"\1/>", text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", text)
    fractions = re.findall(r'<dimen name="([^"]+)">-?[0-9.]+%</dimen>', text)
    text = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%)</dimen>', r'<item name="\1" type="fraction">\2</item>', text)
    macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
    for name, value in macros.items():
        text = text.replace("@macro/" + name, value)
    for name in fractions:
        macros["dimen/" + name] = "@fraction/" + name
    return text, macros


def unpack_resources():
    """Each AAR's res/, rewritten where aapt1 can't read it; folders above -v29 are skipped."""
    out = os.path.join(TARGET, "aar-res")
    dirs, symbols = [], []
    macros, known = {}, framework_attrs()
    for folder, aar in aars():
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            if "R.txt" in names and z.read("R.txt").strip():
                symbols.append((package, z.read("R.txt").decode("utf-8")))
            res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
            if not res:
                continue
            dest = os.path.join(out, folder)
            shutil.rmtree(dest, ignore_errors=True)
            for entry in res:
                qualifier = entry.split("/")[1]
                level = re.search(r"-v(\d+)", qualifier)
                if level and int(level.group(1)) > 29:
                    continue
                path = os.path.join(dest, entry)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                data = z.read(entry)
                if entry.endswith(".xml"):
                    text = data.decode("utf-8")
                    text, found = rewrite_values(text, known)
                    macros.update(found)
                    data = text.encode("utf-8")
                with open(path, "wb") as f:
                    f.write(data)
            dirs.append(os.path.join(dest, "res"))
    # forward @id/ references and macros used from other libraries
    for d in dirs:
        for folder, _, files in os.walk(d):
            for name in files:
                if not name.endswith(".xml"):
                    continue
                path = os.path.join(folder, name)
                text = open(path, encoding="utf-8").read()
                new = re.sub(r'"@id/', '"@+id/', text) if "/layout" in folder or "/xml" in folder else text
                for m, value in macros.items():
                    new = new.replace("@dimen/" + m[6:] + "<", value + "<") if m.startswith("dimen/") else new.replace("@macro/" + m, value)
                if new != text:
                    open(path, "w", encoding="utf-8").write(new)
    return dirs, symbols


def aapt(dirs):
    gen = os.path.join(TARGET, "r-gen")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(MAIN, "AndroidManifest.xml"), "-I", FRAMEWORK,
           "-S", os.path.join(MAIN, "res"), "-A", os.path.join(MAIN, "assets")]
    for d in dirs:
        cmd += ["-S", d]
    cmd += ["-J", gen, "--output-text-symbols", gen, "-F", os.path.join(TARGET, "resources.ap_")]
    subprocess.run(cmd, check=True)
    table = {}
    with open(os.path.join(gen, "R.txt"), encoding="utf-8") as f:
        for line in f:
            kind, type_, name, value = line.rstrip("\n").split(" ", 3)
            table[(type_, name)] = (kind, value)
    return table


def write_r(package, entries, table):
    """An R class for package holding entries ((type, name) pairs) with the ids of table."""
    by_type = {}
    for type_, name in entries:
        if (type_, name) in table:
            by_type.setdefault(type_, []).append(name)
    lines = ["package %s;" % package, "", "public final class R {", "    private R() {}"]
    for type_ in sorted(by_type):
        lines.append("    public static final class %s {" % type_)
        for name in sorted(set(by_type[type_])):
            kind, value = table[(type_, name)]
            if kind == "int[]":
                lines.append("        public static final int[] %s = %s;" % (name, value))
            else:
                lines.append("        public static final int %s = %s;" % (name, value))
        lines.append("    }")
    lines.append("}")
    path = os.path.join(TARGET, "generated-sources", "r", *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write("\n".join(lines) + "\n")


def r_classes(symbols, table):
    shutil.rmtree(os.path.join(TARGET, "generated-sources", "r"), ignore_errors=True)
    merged = {}
    for package, text in symbols:
        for line in text.splitlines():
            parts = line.split(" ", 3)
            if len(parts) >= 3:
                merged.setdefault(package, []).append((parts[1], parts[2]))
    for package, entries in merged.items():
        if package != PACKAGE:
            write_r(package, entries, table)
    own = []
    for folder, _, files in os.walk(os.path.join(MAIN, "res")):
        for name in files:
            path = os.path.join(folder, name)
            kind = os.path.basename(folder).split("-")[0]
            if kind != "values":
                own.append((kind, os.path.splitext(name)[0].split(".")[0]))
                continue
            text = open(path, encoding="utf-8").read()
            for tag, res_name in re.findall(r'<(string|color|dimen|integer|bool|array|string-array|integer-array|style|item type="\w+")\s+name="([^"]+)"', text):
                type_ = tag.split('"')[1] if tag.startswith("item") else {"string-array": "array", "integer-array": "array"}.get(tag, tag)
                own.append((type_, res_name.replace(".", "_")))
    for package in MODULE_PACKAGES:
        write_r(package, own, table)


def test_config():
    path = os.path.join(TARGET, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(MAIN, "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        f.write("android_custom_package=%s\n" % PACKAGE)


def main():
    copy_sources()
    unpack_classes()
    dirs, symbols = unpack_resources()
    table = aapt(dirs)
    r_classes(symbols, table)
    test_config()


if __name__ == "__main__":
    sys.exit(main())
