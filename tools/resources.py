#!/usr/bin/env python3
"""Resource step of the build (run by Maven in generate-sources, from the project root).

Puts every unpacked AAR's classes on the class path, rewrites the AARs' res for Debian's aapt,
fixes the ids of the tree's own R.java files through a generated public.xml, runs aapt, keeps the
R of the library packages that have none in the tree, and writes Robolectric's test_config.
Usage: tools/resources.py <maven target directory>
"""
import glob, os, re, shutil, subprocess, sys, zipfile

APP_ID = 'com.bralatec.pipcamraeffect'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'attr': 'attr',
              'integer': 'integer', 'bool': 'bool', 'array': 'array', 'string-array': 'array',
              'integer-array': 'array', 'plurals': 'plurals', 'drawable': 'drawable', 'fraction': 'fraction'}

target = os.path.abspath(sys.argv[1])
root = os.getcwd()


def unpack(files, into):
    folders = []
    for aar in sorted(glob.glob(os.path.join(target, files, '*.aar'))):
        folder = os.path.join(target, into, os.path.basename(aar)[:-4])
        if not os.path.isdir(folder) or os.path.getmtime(folder) < os.path.getmtime(aar):
            shutil.rmtree(folder, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(folder)
        folders.append(folder)
    return folders


aars = unpack('aar-files', 'aars')
test_aars = unpack('test-aar-files', 'test-aars')


def unzip_classes(aar, into):
    for jar in [os.path.join(aar, 'classes.jar')] + glob.glob(os.path.join(aar, 'libs', '*.jar')):
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(into, [n for n in z.namelist() if not n.startswith('META-INF/') or n.endswith('.kotlin_module')])


def rewrite_res(src, dst):
    """The three rewrites aapt v1 needs; values-v31 and later use names its framework lacks."""
    shutil.rmtree(dst, ignore_errors=True)
    os.makedirs(dst)
    for folder in os.listdir(src):
        m = re.search(r'-v(\d+)', folder)
        if m and int(m.group(1)) >= 31:
            continue
        for path in glob.glob(os.path.join(src, folder, '*')):
            out = os.path.join(dst, folder, os.path.basename(path))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if folder.startswith('values') and path.endswith('.xml'):
                text = open(path, encoding='utf-8').read()
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
                text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', text)
                open(out, 'w', encoding='utf-8').write(text)
            elif folder.startswith('layout') and path.endswith('.xml'):
                open(out, 'w', encoding='utf-8').write(open(path, encoding='utf-8').read().replace('"@id/', '"@+id/'))
            else:
                shutil.copy(path, out)


def declared(res_dirs):
    """Every resource name the res folders define, by type."""
    names = {}
    for res in res_dirs:
        for folder in os.listdir(res):
            kind = folder.split('-')[0]
            for path in glob.glob(os.path.join(res, folder, '*')):
                if kind != 'values':
                    names.setdefault(kind, set()).add(os.path.basename(path).split('.')[0])
                    continue
                text = open(path, encoding='utf-8').read()
                for tag, name in re.findall(r'<([a-z-]+)\s[^>]*?name="([^"]+)"', text):
                    if tag == 'item':
                        m = re.search(r'<item\s[^>]*?name="%s"[^>]*?type="(\w+)"|<item\s[^>]*?type="(\w+)"[^>]*?name="%s"'
                                      % (re.escape(name), re.escape(name)), text)
                        kind_ = m and (m.group(1) or m.group(2))
                    else:
                        kind_ = VALUE_TAGS.get(tag)
                    if kind_ and not name.startswith('android:'):
                        names.setdefault(kind_, set()).add(name)
    return names


def tree_r_files():
    return [f for f in glob.glob(os.path.join(root, 'src/main/java/**/R.java'), recursive=True)]


def public_xml(res_names, out_dir):
    """public.xml (and ids.xml) so that aapt gives the tree's R numbers to the resources it has."""
    entries, ids = {}, set()
    for f in tree_r_files():
        kind = None
        for line in open(f, encoding='utf-8'):
            m = re.search(r'class (\w+) \{', line)
            if m:
                kind = m.group(1)
                continue
            m = re.search(r'static int (\w+) = (0x[0-9a-fA-F]+|\d+);', line)
            if not m or kind == 'styleable':
                continue
            name, value = m.group(1), int(m.group(2), 0)
            real = {n.replace('.', '_'): n for n in res_names.get(kind, ())}.get(name)
            if kind == 'id':
                ids.add(name)
                real = name
            if real:
                entries[(kind, real)] = value
    os.makedirs(os.path.join(out_dir, 'values'), exist_ok=True)
    with open(os.path.join(out_dir, 'values', 'public.xml'), 'w') as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for (kind, name), value in sorted(entries.items(), key=lambda e: e[1]):
            out.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, value))
        out.write('</resources>\n')
    with open(os.path.join(out_dir, 'values', 'ids.xml'), 'w') as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for name in sorted(ids - res_names.get('id', set())):
            out.write('    <item type="id" name="%s"/>\n' % name)
        out.write('</resources>\n')


def manifest_package(path):
    m = re.search(r'package="([^"]+)"', open(path, encoding='utf-8').read())
    return m and m.group(1)


def main():
    classes = os.path.join(target, 'classes')
    os.makedirs(classes, exist_ok=True)
    for aar in aars:
        unzip_classes(aar, classes)
    for aar in test_aars:
        unzip_classes(aar, os.path.join(target, 'test-classes'))

    res_dirs = [os.path.join(root, 'src/main/res'), os.path.join(root, 'stubs/res')]
    res_dirs = [d for d in res_dirs if os.path.isdir(d)]
    packages = []
    for aar in aars:
        if os.path.isdir(os.path.join(aar, 'res')):
            dst = os.path.join(target, 'aar-res', os.path.basename(aar))
            rewrite_res(os.path.join(aar, 'res'), dst)
            res_dirs.append(dst)
        pkg = manifest_package(os.path.join(aar, 'AndroidManifest.xml'))
        if pkg and pkg not in packages:
            packages.append(pkg)

    public_dir = os.path.join(target, 'public-res')
    shutil.rmtree(public_dir, ignore_errors=True)
    public_xml(declared(res_dirs), public_dir)

    # The manifest as the phone sees it: the application id as package, class names absolute.
    manifest = open(os.path.join(root, 'src/main/AndroidManifest.xml'), encoding='utf-8').read()
    own = manifest_package(os.path.join(root, 'src/main/AndroidManifest.xml'))
    manifest = manifest.replace('package="%s"' % own, 'package="%s"' % APP_ID)
    manifest = manifest.replace('android:name=".', 'android:name="%s.' % own)
    merged = os.path.join(target, 'AndroidManifest.xml')
    open(merged, 'w', encoding='utf-8').write(manifest)

    gen = os.path.join(target, 'generated-r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, 'sweetcam.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', merged,
           '-I', FRAMEWORK, '-J', gen, '-F', apk, '--custom-package', own,
           '--extra-packages', ':'.join(p for p in packages if p != own)]
    for d in [public_dir] + res_dirs:
        cmd += ['-S', d]
    assets = os.path.join(root, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    subprocess.run(cmd, check=True)

    # Packages with an R.java in the tree keep it; the others take aapt's.
    own_r = {os.path.dirname(os.path.relpath(f, os.path.join(root, 'src/main/java'))) for f in tree_r_files()}
    src = os.path.join(target, 'src')
    for f in glob.glob(os.path.join(gen, '**/R.java'), recursive=True):
        rel = os.path.relpath(f, gen)
        if os.path.dirname(rel) not in own_r:
            os.makedirs(os.path.dirname(os.path.join(src, rel)), exist_ok=True)
            shutil.copy(f, os.path.join(src, rel))

    config = os.path.join(target, 'test-config', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as out:
        out.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n'
                  % (apk, merged, assets))


main()
