#!/usr/bin/env python3
"""Android part of the Maven build (generate-sources phase).

Unpacks every AAR that Maven resolved: its classes onto the class path (target/classes; test-only AARs into
target/test-classes), its res into target/aar/<name>/res. Then Debian's aapt links the app's res with the AARs'
res into target/resources.ap_ and writes R (package com.cytezo.qing) under target/generated-sources/r; each
library package gets a small R whose inner classes extend the app's, so library code finds its ids.

Usage: prepare.py <basedir> <builddir>
"""
import os, re, shutil, subprocess, sys, zipfile

APP_PACKAGE = 'com.cytezo.qing'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# AARs that are android.support builds: converted with the Jetifier before use.
JETIFY = ('refresh-layout-kernel', 'refresh-header-classics', 'refresh-footer-classics', 'refresh-drawable-paint')

base, build = sys.argv[1], sys.argv[2]


def read_paths(name):
    path = os.path.join(build, name)
    if not os.path.exists(path):
        return []
    with open(path) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p]


def jetify(aar, out):
    cp = os.pathsep.join(os.path.join(build, 'jetifier', j) for j in os.listdir(os.path.join(build, 'jetifier')))
    subprocess.run(['java', '-cp', cp, os.path.join(base, 'tools', 'Jetify.java'), aar, out], check=True)


def unpack_jar(data, dest):
    with zipfile.ZipFile(data) as z:
        for n in z.namelist():
            if n.endswith('/') or n.startswith('META-INF/'):
                continue
            target = os.path.join(dest, n)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with z.open(n) as src, open(target, 'wb') as dst:
                shutil.copyfileobj(src, dst)


def unpack_aar(aar, classes_dir):
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(build, 'aar', name)
    if any(name.startswith(j) for j in JETIFY):
        jetified = os.path.join(build, 'aar', name + '-jetified.aar')
        if not os.path.exists(jetified):
            jetify(aar, jetified)
        aar = jetified
    if not os.path.exists(dest):
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        fix_res(os.path.join(dest, 'res'))
    jars = [os.path.join(dest, 'classes.jar')]
    libs = os.path.join(dest, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
    for jar in jars:
        if os.path.exists(jar):
            unpack_jar(jar, classes_dir)
    manifest = open(os.path.join(dest, 'AndroidManifest.xml'), encoding='utf-8').read()
    package = re.search(r'package="([^"]+)"', manifest).group(1)
    return dest, package


def fix_res(res):
    """Rewrites the aapt2-only syntax that aapt v1 rejects."""
    if not os.path.isdir(res):
        return
    for root, _, files in os.walk(res):
        for f in files:
            if not f.endswith('.xml'):
                continue
            path = os.path.join(root, f)
            text = open(path, encoding='utf-8').read()
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            new = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', new)
            new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
            if new != text:
                with open(path, 'w', encoding='utf-8') as out:
                    out.write(new)


def ids_file(res_dirs, dest):
    """Declares every id that is used as @id/x, as some are used before any @+id/x (material)."""
    used = set()
    for res in res_dirs:
        for root, _, files in os.walk(res):
            for f in files:
                if f.endswith('.xml'):
                    text = open(os.path.join(root, f), encoding='utf-8').read()
                    used.update(re.findall(r'@id/([\w.]+)', text))
    values = os.path.join(dest, 'values')
    os.makedirs(values, exist_ok=True)
    with open(os.path.join(values, 'ids.xml'), 'w') as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for i in sorted(used):
            out.write('    <item type="id" name="%s"/>\n' % i)
        out.write('</resources>\n')


def library_r(r_java, packages, out_dir):
    """Makes the app's R inner classes open and writes, per library package, an R that extends them."""
    text = open(r_java, encoding='utf-8').read()
    text = text.replace('public static final class', 'public static class')
    with open(r_java, 'w', encoding='utf-8') as f:
        f.write(text)
    kinds = re.findall(r'public static class (\w+)', text)
    for package in sorted(packages):
        if package == APP_PACKAGE:
            continue
        d = os.path.join(out_dir, *package.split('.'))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, 'R.java'), 'w') as f:
            f.write('package %s;\n\npublic final class R {\n' % package)
            for k in kinds:
                f.write('    public static class %s extends %s.R.%s {}\n' % (k, APP_PACKAGE, k))
            f.write('}\n')


def main():
    runtime = read_paths('aar-runtime.txt')
    test_only = [a for a in read_paths('aar-test.txt') if a not in runtime]
    res_dirs, packages = [], set()
    for aar in runtime:
        dest, package = unpack_aar(aar, os.path.join(build, 'classes'))
        packages.add(package)
        if os.path.isdir(os.path.join(dest, 'res')):
            res_dirs.append(os.path.join(dest, 'res'))
    for aar in test_only:
        unpack_aar(aar, os.path.join(build, 'test-classes'))
    app_res = os.path.join(base, 'src', 'main', 'res')
    gen_ids = os.path.join(build, 'aar', 'generated-ids')
    ids_file(([app_res] if os.path.isdir(app_res) else []) + res_dirs, gen_ids)
    r_dir = os.path.join(build, 'generated-sources', 'r')
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', os.path.join(base, 'src', 'main', 'AndroidManifest.xml'), '-I', FRAMEWORK]
    for res in ([app_res] if os.path.isdir(app_res) else []) + res_dirs + [gen_ids]:
        cmd += ['-S', res]
    assets = os.path.join(base, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-J', r_dir, '-F', os.path.join(build, 'resources.ap_')]
    subprocess.run(cmd, check=True)
    library_r(os.path.join(r_dir, *APP_PACKAGE.split('.'), 'R.java'), packages, r_dir)


main()
