#!/usr/bin/env python3
"""Builds the app's Android resources with Debian's aapt (v1), for the Maven build.

Usage: build_res.py PROJECT_DIR [--package com.quararo.core] [--android-all JAR]

Reads src/main/AndroidManifest.xml, src/main/res, src/main/assets and the unpacked libraries listed
in target/aar/libraries.txt ("<dir>\\t<package>" a line, in dependency order). Writes
  target/generated-sources/r/            R.java of --package (all resources) and of each library (its R.txt)
  target/resources.ap_                   the resource apk (resources.arsc, compiled XML, assets)
  target/test-classes/com/android/tools/test_config.properties   what Robolectric reads
and works in target/res-build/. Does nothing when no input changed since its last run.

aapt v1 knows API 29 and the resource syntax of its day, so the libraries' res is copied and
rewritten: <macro> inlined, <id> as <item type="id">, fractions in <dimen> as format="fraction",
framework attributes in styleables without formats, every id a library refers to declared. The
public android resources of the newer platform (API 35, read from Robolectric's android-all jar) come
from a small generated package passed as a second -I. The manifest that aapt and Robolectric get is the
app's with the <application> entries of the libraries' manifests added.
"""
import argparse
import hashlib
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

FRAMEWORK_RES = '/usr/share/android-framework-res/framework-res.apk'
ANDROID_ALL = os.path.expanduser('~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/'
                                  'android-all-15-robolectric-14663667-2.jar')
ANDROID_NS = 'http://schemas.android.com/apk/res/android'
TOOLS_NS = 'http://schemas.android.com/tools'
ET.register_namespace('android', ANDROID_NS)
ET.register_namespace('tools', TOOLS_NS)


def main():
    parser = argparse.ArgumentParser(description=__doc__.split('\n')[0])
    parser.add_argument('project')
    parser.add_argument('--package', default='com.quararo.core', help='package of the app R class')
    parser.add_argument('--android-all', default=ANDROID_ALL, help='android-all jar of the newer platform')
    args = parser.parse_args()
    project = os.path.abspath(args.project)
    main_dir = os.path.join(project, 'src', 'main')
    target = os.path.join(project, 'target')
    work = os.path.join(target, 'res-build')
    manifest = os.path.join(main_dir, 'AndroidManifest.xml')
    app_res = os.path.join(main_dir, 'res')
    app_assets = os.path.join(main_dir, 'assets')
    r_dir = os.path.join(target, 'generated-sources', 'r')
    apk = os.path.join(target, 'resources.ap_')
    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')

    if not os.path.isfile(manifest):
        sys.exit('build_res: %s is missing' % manifest)
    pin_ids(os.path.join(main_dir, 'java'), app_res)
    libraries = read_libraries(os.path.join(target, 'aar'))
    if not libraries:
        print('build_res: no target/aar/libraries.txt, building the app resources alone')
    inputs = [os.path.abspath(__file__), manifest, app_res, app_assets, os.path.join(target, 'aar', 'libraries.txt')]
    for lib_dir, _ in libraries:
        inputs += [os.path.join(lib_dir, name) for name in ('res', 'assets', 'AndroidManifest.xml', 'R.txt')]
    stamp = os.path.join(work, 'stamp')
    state = fingerprint(inputs + [args.package, args.android_all])
    if all(os.path.exists(p) for p in (r_dir, apk, config)) and read(stamp) == state:
        print('build_res: resources are up to date')
        return
    if os.path.exists(stamp):
        os.remove(stamp)

    stub = android35_stub(os.path.join(work, 'android35'), args.android_all)

    # Library res, rewritten for aapt v1; libraries with no res add nothing but maybe their R class.
    lib_root = os.path.join(work, 'lib')
    shutil.rmtree(lib_root, ignore_errors=True)
    macros = collect_macros([os.path.join(d, 'res') for d, _ in libraries])
    res_dirs = [app_res] if os.path.isdir(app_res) else []
    ids = app_ids(app_res)
    if ids:
        res_dirs.append(write_values(os.path.join(work, 'app-ids'), 'ids.xml', ids))
    for lib_dir, _ in libraries:
        src = os.path.join(lib_dir, 'res')
        if os.path.isdir(src) and any(files for _, _, files in os.walk(src)):
            dst = os.path.join(lib_root, os.path.basename(lib_dir), 'res')
            rewrite_library_res(src, dst, macros)
            res_dirs.append(dst)

    merged_manifest = merge_manifests(manifest, [d for d, _ in libraries], os.path.join(work, 'AndroidManifest.xml'))
    assets = merged_assets(app_assets, [d for d, _ in libraries], os.path.join(work, 'assets'))

    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    if os.path.exists(apk):
        os.remove(apk)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', merged_manifest,
               '-I', FRAMEWORK_RES, '-I', stub, '--custom-package', args.package,
               '-J', r_dir, '--output-text-symbols', work, '-F', apk]
    for res in res_dirs:
        command += ['-S', res]
    if assets:
        command += ['-A', assets]
    run(command)
    packages = write_library_r(os.path.join(work, 'R.txt'), libraries, args.package, r_dir)

    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, 'w', encoding='utf-8') as out:
        for key, value in (('android_merged_manifest', merged_manifest), ('android_resource_apk', apk),
                           ('android_custom_package', args.package)):
            out.write('%s=%s\n' % (key, value.replace('\\', '\\\\')))
    write(stamp, state)
    print('build_res: %d resource folders, %d library R classes' % (len(res_dirs), len(packages)))


def read_libraries(aar_root):
    """The libraries.txt lines as (folder, package), without repeats."""
    result = []
    for line in (read(os.path.join(aar_root, 'libraries.txt')) or '').splitlines():
        if not line.strip():
            continue
        name, _, package = line.partition('\t')
        lib_dir = os.path.join(aar_root, name.strip())
        if lib_dir not in [d for d, _ in result]:
            result.append((lib_dir, package.strip()))
    return result


def write_library_r(symbols, libraries, app_package, r_dir):
    """An R class for each library package, with the symbols of the library's R.txt at the app's values
    (as the Android Gradle plugin makes them; aapt's --extra-packages would copy the whole app R into
    each, some 100 MB of source)."""
    values = {}
    for line in read(symbols).splitlines():
        java_type, kind, name, value = line.split(' ', 3)
        values[(kind, name)] = (java_type, value)
    classes = {}
    for lib_dir, package in libraries:
        if not package or package == app_package:
            continue
        for line in (read(os.path.join(lib_dir, 'R.txt')) or '').splitlines():
            parts = line.split(' ', 3)
            if len(parts) == 4 and (parts[1], parts[2]) in values:
                classes.setdefault(package, {}).setdefault(parts[1], {})[parts[2]] = values[(parts[1], parts[2])]
    for package, kinds in classes.items():
        lines = ['package %s;' % package, '', 'public final class R {']
        for kind, fields in sorted(kinds.items()):
            lines.append('    public static final class %s {' % kind)
            lines += ['        public static final %s %s = %s;' % (t, name, v) for name, (t, v) in sorted(fields.items())]
            lines.append('    }')
        write(os.path.join(r_dir, *package.split('.'), 'R.java'), '\n'.join(lines + ['}', '']))
    return classes


def fingerprint(items):
    """A digest of the names, sizes and times of all files under the given paths (and of plain words)."""
    digest = hashlib.sha256()
    for item in items:
        digest.update(item.encode() + b'\0')
        if os.path.isfile(item):
            paths = [item]
        else:
            paths = sorted(os.path.join(root, f) for root, _, files in os.walk(item) for f in files)
        for path in paths:
            info = os.stat(path)
            digest.update(('%s %d %d\n' % (path, info.st_size, info.st_mtime_ns)).encode())
    return digest.hexdigest()


# ---------------------------------------------------------------------------------------------------
# The public android resources of the newer platform that API 29's framework-res.apk lacks.

def android35_stub(out_dir, jar):
    """Builds (once) a package 'android' that declares those resources at their real ids."""
    apk = os.path.join(out_dir, 'android35.apk')
    key = fingerprint([jar, FRAMEWORK_RES, os.path.abspath(__file__)])
    if os.path.exists(apk) and read(os.path.join(out_dir, 'stamp')) == key:
        return apk
    if not os.path.isfile(jar):
        sys.exit('build_res: %s not found (pass --android-all)' % jar)
    shutil.rmtree(out_dir, ignore_errors=True)
    known = framework_public_ids()
    values, public = [], []
    with zipfile.ZipFile(jar) as z:
        for entry in sorted(z.namelist()):
            m = re.fullmatch(r'android/R\$(\w+)\.class', entry)
            if not m or m.group(1) == 'styleable':
                continue
            kind = m.group(1)
            for name, rid in sorted(int_constants(z.read(entry)).items(), key=lambda e: e[1]):
                if rid in known:
                    continue
                if kind == 'style':
                    name = name.replace('_', '.')
                    values.append('<style name="%s" parent=""/>' % name)
                elif kind == 'attr':
                    values.append('<attr name="%s"/>' % name)
                elif kind in ('array', 'plurals'):
                    values.append('<%s name="%s"/>' % (kind, name))
                else:
                    values.append('<item type="%s" name="%s">%s</item>' % (kind, name, STUB_VALUES.get(kind, '')))
                public.append('<public type="%s" name="%s" id="0x%08x"/>' % (kind, name, rid))
    res = os.path.join(out_dir, 'res')
    write_values(res, 'values.xml', values)
    write_values(res, 'public.xml', public)
    stub_manifest = os.path.join(out_dir, 'AndroidManifest.xml')
    write(stub_manifest, '<manifest xmlns:android="%s" package="android"/>\n' % ANDROID_NS)
    # -x: ids of a platform package (0x01), not of an app (0x7f)
    run(['aapt', 'package', '-f', '-x', '-M', stub_manifest, '-S', res, '-F', apk])
    write(os.path.join(out_dir, 'stamp'), key)
    return apk


STUB_VALUES = {'color': '#00000000', 'drawable': '#00000000', 'bool': 'false', 'dimen': '0dp',
               'integer': '0', 'fraction': '0%', 'id': ''}


def framework_public_ids():
    dump = run(['aapt', 'dump', 'resources', FRAMEWORK_RES], quiet=True)
    return {int(m.group(1), 16) for m in re.finditer(r'spec resource 0x(\w+) \S+: flags=0x(\w+)', dump)
            if int(m.group(2), 16) & 0x40000000}


def int_constants(data):
    """The static final int fields of a class file, name -> value."""
    count = struct.unpack_from('>H', data, 8)[0]
    pool, pos, i = [None] * count, 10, 1
    while i < count:
        tag = data[pos]
        pos += 1
        if tag == 1:
            length = struct.unpack_from('>H', data, pos)[0]
            pool[i] = data[pos + 2:pos + 2 + length].decode('utf-8', 'replace')
            pos += 2 + length
        elif tag == 3:
            pool[i] = struct.unpack_from('>i', data, pos)[0]
            pos += 4
        elif tag in (5, 6):
            pos += 8
            i += 1
        else:
            pos += {4: 4, 9: 4, 10: 4, 11: 4, 12: 4, 17: 4, 18: 4, 15: 3}.get(tag, 2)
        i += 1
    pos += 6
    pos += 2 + 2 * struct.unpack_from('>H', data, pos)[0]
    fields = struct.unpack_from('>H', data, pos)[0]
    pos += 2
    result = {}
    for _ in range(fields):
        _, name, descriptor, attributes = struct.unpack_from('>HHHH', data, pos)
        pos += 8
        for _ in range(attributes):
            attr_name, length = struct.unpack_from('>HI', data, pos)
            if pool[attr_name] == 'ConstantValue' and pool[descriptor] == 'I':
                result[pool[name]] = pool[struct.unpack_from('>H', data, pos + 6)[0]]
            pos += 6 + length
    return result


# ---------------------------------------------------------------------------------------------------
# Library res rewritten for aapt v1.

MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
MACRO_EMPTY = re.compile(r'<macro\s+name="[^"]+"\s*/>')
ID_TAG = re.compile(r'<id(\s[^>]*?)\s*(?:/>|>\s*</id>)')
FRACTION_DIMEN = re.compile(r'<dimen(\s[^>]*)>(\s*-?[\d.]+%p?\s*)</dimen>')
FRAMEWORK_ATTR = re.compile(r'<attr\s[^>]*?name="(android:\w+)"[^>]*?(?:/>|(?<!/)>.*?</attr>)', re.S)
ID_REFERENCE = re.compile(r'@\+?id/([\w.]+)')


def collect_macros(res_dirs):
    macros = {}
    for res in res_dirs:
        for path in xml_files(res, values=True):
            for name, body in MACRO.findall(read(path)):
                macros.setdefault(name, body.strip())
    return macros


def expand_macros(text, macros, depth=0):
    if '@macro/' not in text or depth > 10:
        return text
    return expand_macros(re.sub(r'@macro/(\w+)', lambda m: macros.get(m.group(1), m.group(0)), text),
                         macros, depth + 1)


def rewrite_library_res(src, dst, macros):
    shutil.copytree(src, dst)
    ids = set()
    for path in xml_files(dst):
        text = read(path)
        new = expand_macros(text, macros)
        if is_values(path):
            new = MACRO_EMPTY.sub('', MACRO.sub('', new))
            new = ID_TAG.sub(r'<item type="id"\1/>', new)
            new = FRACTION_DIMEN.sub(r'<item type="dimen" format="fraction"\1>\2</item>', new)
            new = FRAMEWORK_ATTR.sub(r'<attr name="\1"/>', new)
        ids.update(ID_REFERENCE.findall(new))
        if new != text:
            write(path, new)
    if ids:
        write_values(dst, 'build_res_ids.xml', ['<item type="id" name="%s"/>' % i for i in sorted(ids)])


def pin_ids(java_dir, app_res):
    """Writes res/values/public.xml: each resource the app defines that a hand-written R table
    (src/main/java/**/R$<type>.java) names keeps that table's id. anim is left out, as aapt v1 cannot
    pin it; the file is rewritten only when its content changes."""
    table = {}
    for root, _, files in os.walk(java_dir):
        for name in files:
            m = re.match(r'R\$(\w+)\.java$', name)
            if m and m.group(1) != 'anim':
                for res_name, value in re.findall(r'public static int (\w+) = (-?\d+);', read(os.path.join(root, name))):
                    table[(m.group(1), res_name)] = int(value) & 0xffffffff
    defined = set()
    public = os.path.join(app_res, 'values', 'public.xml')
    for path in xml_files(app_res, values=True):
        if path != public:
            text = read(path)
            defined.update(re.findall(r'<(string|color|style|dimen|bool|integer|array|string-array|plurals)\s+name="([^"]+)"', text))
            defined.update(re.findall(r'<item\s+(?=[^>]*type="(\w+)")[^>]*name="([^"]+)"', text))
    for folder in os.listdir(app_res) if os.path.isdir(app_res) else []:
        kind = folder.split('-')[0]
        if kind != 'values':
            for name in os.listdir(os.path.join(app_res, folder)):
                defined.add((kind, name.split('.')[0]))
    for path in xml_files(app_res):
        defined.update(('id', i) for i in re.findall(r'@\+id/(\w+)', read(path)))
    pins = ['    <public type="%s" name="%s" id="0x%08x" />' % (kind, name, table[(kind, name)])
            for kind, name in sorted(defined & set(table), key=lambda k: table[k])]
    text = '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + ''.join(p + '\n' for p in pins) + '</resources>\n'
    if pins and read(public) != text:
        write(public, text)


def app_ids(app_res):
    """<item type="id"> for each id that the app's res refers to or its public.xml pins: aapt v1 wants
    pinned ids declared, and an @id/ declared before a layout uses it."""
    names = set()
    for path in xml_files(app_res):
        text = read(path)
        names.update(ID_REFERENCE.findall(text))
        names.update(re.findall(r'<public\s+(?=[^>]*type="id")[^>]*name="([^"]+)"', text))
    return ['<item type="id" name="%s"/>' % name for name in sorted(names)]


def merge_manifests(app_manifest, lib_dirs, out):
    """The app's manifest with the components and meta-data of the libraries' <application>s that it
    does not declare itself (Firebase finds its components through the meta-data that each library
    adds to one service). An app element marked tools:node="remove" keeps the library's out."""
    tree = ET.parse(app_manifest)
    package = tree.getroot().get('package')
    application = tree.getroot().find('application')
    if application is None:
        application = ET.SubElement(tree.getroot(), 'application')
    name = '{%s}name' % ANDROID_NS
    removed = '{%s}node' % TOOLS_NS
    for lib_dir in lib_dirs:
        path = os.path.join(lib_dir, 'AndroidManifest.xml')
        lib_application = ET.parse(path).getroot().find('application') if os.path.exists(path) else None
        for element in [] if lib_application is None else list(lib_application):
            for node in element.iter():
                for key, value in node.attrib.items():
                    node.set(key, value.replace('${applicationId}', package))
            own = next((e for e in application if e.tag == element.tag and e.get(name) == element.get(name)), None)
            if own is None:
                application.append(element)
            elif own.get(removed) != 'remove':
                known = {(e.tag, e.get(name)) for e in own}
                own.extend(e for e in element if (e.tag, e.get(name)) not in known)
    for element in [e for e in application if e.get(removed) == 'remove']:
        application.remove(element)
    os.makedirs(os.path.dirname(out), exist_ok=True)
    tree.write(out, encoding='utf-8', xml_declaration=True)
    return out


def merged_assets(app_assets, lib_dirs, out):
    """The app's assets folder, or a merged copy when libraries bring assets too (the app's win)."""
    folders = [d for d in [app_assets] + [os.path.join(l, 'assets') for l in lib_dirs] if os.path.isdir(d)]
    if len(folders) <= 1:
        return folders[0] if folders else None
    shutil.rmtree(out, ignore_errors=True)
    for folder in reversed(folders):
        shutil.copytree(folder, out, dirs_exist_ok=True)
    return out


# ---------------------------------------------------------------------------------------------------

def is_values(path):
    return os.path.basename(os.path.dirname(path)).split('-')[0] == 'values'


def xml_files(res, values=False):
    if not os.path.isdir(res):
        return []
    return [os.path.join(res, folder, f) for folder in sorted(os.listdir(res))
            if not values or folder.split('-')[0] == 'values'
            for f in sorted(os.listdir(os.path.join(res, folder))) if f.endswith('.xml')]


def write_values(res, name, lines):
    write(os.path.join(res, 'values', name), '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s</resources>\n'
          % ''.join('    %s\n' % line for line in lines))
    return res


def read(path):
    try:
        with open(path, encoding='utf-8') as f:
            return f.read()
    except FileNotFoundError:
        return None


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w', encoding='utf-8') as f:
        f.write(text)


# What aapt says because the two 'android' packages differ in length: lookups that it tries in both.
NOISE = re.compile(r'^(ResourceType W .*(entry ?count|entryCount)|warning: Package not found for resource #01).*\n?',
                   re.M | re.I)


def run(command, quiet=False):
    result = subprocess.run(command, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    said = NOISE.sub('', result.stdout).strip()
    if result.returncode != 0:
        sys.exit('build_res: %s failed:\n%s' % (' '.join(command[:2]), said))
    if not quiet and said:
        print(said)
    return result.stdout


if __name__ == '__main__':
    main()
