#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Unpacks every AAR copied to target/aars: its classes.jar and libs/*.jar go into target/classes
   (on the javac, kotlinc and surefire class paths), its res/ into target/aar/<name>/res, rewritten
   where Debian's aapt v1 can't read it.
2. Runs aapt over src/main/res and the AARs' res: R.java for the app, for each AAR package and for
   the extra packages the code imports, into target/generated-sources/r, and target/resources.ap_
   that Robolectric loads.
3. Assembles the sources listed in build/parts/*.txt under target/app-src (symbolic links).

Usage: prepare.py <target dir> <android-all jar>
"""
import fnmatch
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
FRAMEWORK_RES = '/usr/share/android-framework-res/framework-res.apk'
# Packages whose R classes the code imports besides the app's own and the AARs'.
EXTRA_PACKAGES = ['com.ironsource.sdk.mediation', 'com.bytedance', 'ora.lib', 'com.welvelix.common.ui']
SOURCE_ROOTS = ['src/main/java', 'stubs']


def run(cmd, **kw):
    result = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        raise SystemExit('failed: ' + ' '.join(cmd[:3]))
    return result.stdout


def unpack_aars(target):
    classes = os.path.join(target, 'classes')
    os.makedirs(classes, exist_ok=True)
    unpacked = []
    for aar in sorted(glob.glob(os.path.join(target, 'aars', '*'))):
        name = os.path.basename(aar)
        out = os.path.join(target, 'aar', name)
        unpacked.append(out)
        if os.path.exists(os.path.join(out, '.done')):
            continue
        shutil.rmtree(out, ignore_errors=True)
        if aar.endswith('.jar'):
            os.makedirs(out)
            jars = [aar]
        else:
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            jars = [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar'))
            fix_resources(os.path.join(out, 'res'))
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for member in z.namelist():
                        if member.startswith('META-INF/') and not member.startswith('META-INF/services/'):
                            continue
                        if member.endswith('.class'):
                            data = z.read(member)
                            if b'android/support/' in data:
                                data = jetify(data)
                            dest = os.path.join(classes, member)
                            os.makedirs(os.path.dirname(dest), exist_ok=True)
                            with open(dest, 'wb') as f:
                                f.write(data)
                        else:
                            z.extract(member, classes)
        open(os.path.join(out, '.done'), 'w').close()
    return [u for u in unpacked if os.path.isdir(os.path.join(u, 'res'))]


# Old support-library names some AARs (MaterialEditText) still use, and their androidx names.
JETIFY = [
    (b'android/support/v7/widget/', b'androidx/appcompat/widget/'),
    (b'android/support/annotation/', b'androidx/annotation/'),
]


def jetify(data):
    """Rewrites the support-library names in a class file's constant pool to their androidx names."""
    count = int.from_bytes(data[8:10], 'big')
    out = bytearray(data[:10])
    pos, index = 10, 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = int.from_bytes(data[pos + 1:pos + 3], 'big')
            text = data[pos + 3:pos + 3 + length]
            for old, new in JETIFY:
                text = text.replace(old, new)
            out += bytes([1]) + len(text).to_bytes(2, 'big') + text
            pos += 3 + length
        else:
            size = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2,
                    17: 4, 18: 4, 19: 2, 20: 2}[tag]
            out += data[pos:pos + 1 + size]
            pos += 1 + size
            if tag in (5, 6):
                index += 1
        index += 1
    out += data[pos:]
    return bytes(out)


def fix_resources(res):
    """Rewrites what aapt v1 rejects, in the unpacked copy only."""
    if not os.path.isdir(res):
        return
    for folder in os.listdir(res):
        m = re.search(r'-v(\d+)', folder)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, folder))
    values = glob.glob(os.path.join(res, 'values*', '*.xml'))
    macros = {}
    for path in values:
        text = open(path, encoding='utf-8').read()
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[name] = value.strip()
    for path in values:
        text = open(path, encoding='utf-8').read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<id name="([^"]+)">[^<]*</id>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
        new = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', new)
        new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                     r'<item type="dimen" name="\1" format="fraction">\2</item>', new)
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', new)
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)
    if macros:
        for path in glob.glob(os.path.join(res, '*', '*.xml')):
            text = open(path, encoding='utf-8').read()
            new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
            if new != text:
                open(path, 'w', encoding='utf-8').write(new)


def attrs_stub(target, android_all):
    """An apk declaring, in package "android", the attrs added after framework-res.apk's API 29."""
    apk = os.path.join(target, 'android-attrs.apk')
    if os.path.exists(apk):
        return apk
    dump = run(['aapt', 'dump', 'resources', FRAMEWORK_RES])
    known = set(re.findall(r'android:attr/([A-Za-z0-9_]+)', dump))
    javap = run(['javap', '-constants', '-cp', android_all, 'android.R$attr'])
    attrs = [(n, int(v)) for n, v in re.findall(r'public static final int (\w+) = (-?\d+);', javap)
             if n not in known]
    work = os.path.join(target, 'android-attrs')
    shutil.rmtree(work, ignore_errors=True)
    os.makedirs(os.path.join(work, 'res', 'values'))
    with open(os.path.join(work, 'AndroidManifest.xml'), 'w') as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    with open(os.path.join(work, 'res', 'values', 'attrs.xml'), 'w') as f:
        f.write('<resources>\n')
        for name, _ in attrs:
            f.write(f'  <attr name="{name}" format="reference|string|integer|boolean|color|float|dimension|fraction|enum|flags"/>\n')
        f.write('</resources>\n')
    with open(os.path.join(work, 'res', 'values', 'public.xml'), 'w') as f:
        f.write('<resources>\n')
        for name, value in attrs:
            f.write(f'  <public type="attr" name="{name}" id="0x{value:08x}"/>\n')
        f.write('</resources>\n')
    run(['aapt', 'package', '-f', '-x', '-M', os.path.join(work, 'AndroidManifest.xml'),
         '-S', os.path.join(work, 'res'), '-F', apk])
    return apk


def declare_ids(target, res_dirs):
    """Pre-declares every @+id so that forward @id references resolve."""
    ids = set()
    for res in res_dirs:
        for path in glob.glob(os.path.join(res, '*', '*.xml')):
            if os.path.basename(os.path.dirname(path)).startswith('values'):
                continue
            ids.update(re.findall(r'@\+id/([A-Za-z0-9_.]+)', open(path, encoding='utf-8').read()))
    out = os.path.join(target, 'gen-res')
    os.makedirs(os.path.join(out, 'values'), exist_ok=True)
    with open(os.path.join(out, 'values', 'gen_ids.xml'), 'w') as f:
        f.write('<resources>\n')
        for name in sorted(ids):
            f.write(f'  <item type="id" name="{name}"/>\n')
        f.write('</resources>\n')
    return out


# Type ids as the code's numeric ids expect them (attr 0x04, drawable 0x08); aapt v1 aborts unless
# every type in the merged set is pinned and type 0x01 stays empty, so anim goes last.
TYPE_IDS = ['', 'animator', 'array', 'attr', 'bool', 'color', 'dimen', 'drawable', 'font', 'id',
            'integer', 'interpolator', 'layout', 'menu', 'mipmap', 'plurals', 'raw', 'string', 'style',
            'xml', 'anim', 'fraction', 'transition', 'navigation']
VALUE_TAGS = {'string-array': 'array', 'integer-array': 'array', 'array': 'array',
              'declare-styleable': None, 'public': None, 'eat-comment': None, 'skip': None}


def pin_types(res_dirs, out):
    """Pins entry 0 of each resource type that src/main/res/values/public.xml leaves unpinned."""
    names = {}
    for res in res_dirs:
        for folder in sorted(os.listdir(res)) if os.path.isdir(res) else []:
            kind = folder.split('-')[0]
            for path in sorted(glob.glob(os.path.join(res, folder, '*'))):
                if kind != 'values':
                    names.setdefault(kind, os.path.basename(path).split('.')[0])
                    continue
                if path.endswith('public.xml'):
                    continue
                text = open(path, encoding='utf-8').read()
                for tag, attrs in re.findall(r'<([a-z-]+)((?:\s+[\w:]+="[^"]*")*)\s*/?>', text):
                    name = re.search(r'\bname="([^"]+)"', attrs)
                    if not name or tag in ('resources', 'enum', 'flag'):
                        continue
                    if tag == 'item':
                        kind_m = re.search(r'\btype="([^"]+)"', attrs)
                        if not kind_m:
                            continue
                        tag = kind_m.group(1)
                    tag = VALUE_TAGS.get(tag, tag)
                    if tag and not name.group(1).startswith('android:'):
                        names.setdefault(tag, name.group(1))
    public = os.path.join(ROOT, 'src', 'main', 'res', 'values', 'public.xml')
    pinned = set(re.findall(r'type="(\w+)"', open(public).read())) if os.path.exists(public) else set()
    with open(os.path.join(out, 'values', 'gen_public.xml'), 'w') as f:
        f.write('<resources>\n')
        for kind, name in sorted(names.items()):
            if kind in pinned or kind not in TYPE_IDS:
                continue
            f.write(f'  <public type="{kind}" name="{name}" id="0x7f{TYPE_IDS.index(kind) + 1:02x}0000"/>\n')
        f.write('</resources>\n')


def aar_package(aar_dir):
    manifest = os.path.join(aar_dir, 'AndroidManifest.xml')
    if os.path.exists(manifest):
        m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
        if m:
            return m.group(1)
    return None


def run_aapt(target, aars, android_all):
    r_dir = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    app_res = os.path.join(ROOT, 'src', 'main', 'res')
    aar_res = [os.path.join(a, 'res') for a in aars]
    gen_res = declare_ids(target, [app_res] + aar_res)
    pin_types([app_res] + aar_res, gen_res)
    packages = []
    for a in aars:
        p = aar_package(a)
        if p and p not in packages:
            packages.append(p)
    packages += [p for p in EXTRA_PACKAGES if p not in packages]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'), '-S', app_res]
    for res in aar_res:
        cmd += ['-S', res]
    cmd += ['-S', gen_res]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', FRAMEWORK_RES, '-I', attrs_stub(target, android_all), '-J', r_dir,
            '--extra-packages', ':'.join(packages), '-F', os.path.join(target, 'resources.ap_')]
    run(cmd)
    # A package whose R$styleable.java is in the build keeps that one copy: aapt's nested class of the
    # same binary name is dropped from its R (the package's other styleables are in the app's R).
    for own in glob.glob(os.path.join(target, 'app-src', '**', 'R$styleable.java'), recursive=True):
        package = os.path.dirname(os.path.relpath(own, os.path.join(target, 'app-src')))
        generated = os.path.join(r_dir, package, 'R.java')
        if os.path.exists(generated):
            text = open(generated, encoding='utf-8').read()
            text = re.sub(r'\n    public static final class styleable \{.*?\n    \};?\n', '\n', text, flags=re.S)
            open(generated, 'w', encoding='utf-8').write(text)


def read_parts():
    include, exclude = [], []
    for path in sorted(glob.glob(os.path.join(ROOT, 'build', 'parts', '*.txt'))):
        for line in open(path, encoding='utf-8'):
            line = line.split('#', 1)[0].strip()
            if not line:
                continue
            (exclude if line.startswith('!') else include).append(line.lstrip('!'))
    return include, exclude


def matches(path, patterns):
    for p in patterns:
        if p.endswith('/**'):
            if path.startswith(p[:-2]):
                return True
        elif fnmatch.fnmatchcase(path, p):
            return True
    return False


def assemble_sources(target):
    include, exclude = read_parts()
    out = os.path.join(target, 'app-src')
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    count = 0
    for root in SOURCE_ROOTS:
        base = os.path.join(ROOT, root)
        for folder, _, files in os.walk(base):
            for name in files:
                if not name.endswith(('.java', '.kt')):
                    continue
                full = os.path.join(folder, name)
                rel = os.path.relpath(full, ROOT)
                if matches(rel, include) and not matches(rel, exclude):
                    dest = os.path.join(out, os.path.relpath(full, base))
                    os.makedirs(os.path.dirname(dest), exist_ok=True)
                    os.symlink(full, dest)
                    count += 1
    print(f'prepare: {count} source files in the build')


def main():
    target, android_all = sys.argv[1], sys.argv[2]
    aars = unpack_aars(target)
    assemble_sources(target)
    run_aapt(target, aars, android_all)


if __name__ == '__main__':
    main()
