"""Unpacks the AARs that Maven copied and packages the app's and the libraries' resources.

Arguments: the project folder, the AAR folder, the build folder.

Debian's aapt (v1) and framework-res.apk (API 29) need the libraries' res/ adjusted first: each is
copied to <build>/aar-res/<artifactId>/ with the changes made in adjust(). aapt then writes
<build>/resources.ap_ and the libraries' R classes; the app's R classes are committed.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

project, aar_dir, target = (os.path.abspath(a) for a in sys.argv[1:4])
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
manifest = os.path.join(project, 'src', 'main', 'AndroidManifest.xml')
gen = os.path.join(target, 'generated-sources', 'aapt')
res_out = os.path.join(target, 'aar-res')
apk = os.path.join(target, 'resources.ap_')

libs = []
for name in sorted(os.listdir(aar_dir)):
    if not name.endswith('.aar'):
        continue
    out = os.path.join(aar_dir, name[:-4])
    if not os.path.isdir(out):
        zipfile.ZipFile(os.path.join(aar_dir, name)).extractall(out)
    libs.append(out)


def files(folder):
    for root, _, names in os.walk(folder):
        for n in names:
            yield os.path.join(root, n)


def read(path):
    with open(path, encoding='utf-8') as f:
        return f.read()


# Attributes that framework-res.apk (API 29) defines, and the values of material's macros.
dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], check=True,
                      stdout=subprocess.PIPE, text=True).stdout
framework_attrs = set(re.findall(r' android:attr/(\w+):', dump))
macros = {}
for lib in libs:
    for path in files(os.path.join(lib, 'res')):
        if '/values' in path and path.endswith('.xml'):
            macros.update(re.findall(r'<macro name="(\w+)">([^<]*)</macro>', read(path)))

# android: attrs dropped from a styleable go back into the R classes (androidx.core reads
# R.styleable.ColorStateListItem_android_lStar on API 31+), with the ids the libraries' R.txt give.
dropped = set()
android_ids = {}
for lib in libs:
    r_txt = os.path.join(lib, 'R.txt')
    if os.path.isfile(r_txt):
        arrays = dict(re.findall(r'int\[\] styleable (\w+) \{([^}]*)\}', read(r_txt)))
        for name, field, index in re.findall(r'int styleable ((\w+?)_android_\w+) (\d+)', read(r_txt)):
            if field in arrays:
                android_ids[name] = int(arrays[field].split(',')[int(index)], 16)


def styleable(match):
    """Drops missing android: attrs and keeps each attr of one styleable once."""
    seen = set()

    def attr(m):
        name = m.group(1)
        if name in seen or name.startswith('android:') and name[8:] not in framework_attrs:
            if name.startswith('android:'):
                dropped.add((match.group(1), name[8:]))
            return ''
        seen.add(name)
        return m.group(0)
    return re.sub(r'\s*<attr\b[^>]*\bname="([^"]+)"[^>]*/>', attr, match.group(0))


def adjust(text, folder):
    """Makes a library resource file acceptable to aapt v1."""
    text = re.sub(r'\s*<macro name="\w+">[^<]*</macro>', '', text)
    text = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], text)
    text = re.sub(r'<id (name="[^"]+")\s*/>', r'<item type="id" \1/>', text)
    text = re.sub(r'<dimen (name="[^"]+")>([^<]*%)</dimen>',
                  r'<item type="dimen" \1 format="fraction">\2</item>', text)
    # A format on an android: attr inside a styleable.
    text = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                  lambda m: re.sub(r'\s*format="[^"]*"', '', m.group(0)), text)
    text = re.sub(r'<declare-styleable name="(\w+)".*?</declare-styleable>', styleable, text,
                  flags=re.S)
    for a in set(re.findall(r'android:(\w+)="', text)) - framework_attrs:
        text = re.sub(r'\s+android:%s="[^"]*"' % a, '', text)
    for a in set(re.findall(r'<item name="android:(\w+)"', text)) - framework_attrs:
        text = re.sub(r'\s*<item name="android:%s">[^<]*</item>' % a, '', text)
    if folder.startswith('layout'):
        text = text.replace('"@id/', '"@+id/')
    return text


# Each library's res/, adjusted, leaving out folders for API 30 and above.
shutil.rmtree(res_out, ignore_errors=True)
res_dirs = []
for lib in libs:
    res = os.path.join(lib, 'res')
    if not os.path.isdir(res):
        continue
    out = os.path.join(res_out, os.path.basename(lib))
    for folder in sorted(os.listdir(res)):
        if re.search(r'-v3\d\b', folder):
            continue
        for path in files(os.path.join(res, folder)):
            dest = os.path.join(out, os.path.relpath(path, res))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            if path.endswith('.xml'):
                with open(dest, 'w', encoding='utf-8') as f:
                    f.write(adjust(read(path), folder))
            else:
                shutil.copyfile(path, dest)
    if os.path.isdir(out):
        res_dirs.append(out)

# An R class for each library whose classes use one, or that has resources of its own.
classes = b''
for lib in libs:
    jar = os.path.join(lib, 'classes.jar')
    if os.path.isfile(jar):
        z = zipfile.ZipFile(jar)
        classes += b''.join(z.read(n) for n in z.namelist() if n.endswith('.class'))
packages = []
for lib in libs:
    package = re.search(r'package="([^"]+)"', read(os.path.join(lib, 'AndroidManifest.xml'))).group(1)
    r_txt = os.path.join(lib, 'R.txt')
    own = os.path.isdir(os.path.join(lib, 'res')) and os.path.isfile(r_txt) and read(r_txt).strip()
    if (own or package.replace('.', '/').encode() + b'/R$' in classes) \
            and not package.startswith('gr.fenvomex') and package not in packages:
        packages.append(package)

# The manifest can name attributes newer than API 29 too (android:dataExtractionRules).
packaged_manifest = os.path.join(target, 'AndroidManifest.xml')
with open(packaged_manifest, 'w', encoding='utf-8') as f:
    f.write(adjust(read(manifest), ''))

shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id',
           '-M', packaged_manifest, '-S', os.path.join(project, 'src', 'main', 'res')]
for d in res_dirs:
    command += ['-S', d]
command += ['-I', FRAMEWORK, '-J', gen, '-F', apk, '--extra-packages', ':'.join(packages)]
if subprocess.run(command).returncode != 0:
    sys.exit('aapt failed')
# The app's own R classes (gr.fenvomex.*) are committed in src/main/java.
shutil.rmtree(os.path.join(gen, 'gr', 'fenvomex'), ignore_errors=True)


def put_back(java, name, attr):
    """Adds an android: attr to styleable name of an R class, keeping the array sorted."""
    array = re.search(r'public static final int\[\] %s = \{([^}]*)\};' % name, java)
    ids = [int(i, 16) for i in re.findall(r'0x\w+', array.group(1))]
    ident = android_ids['%s_android_%s' % (name, attr)]
    new = sorted(ids + [ident])
    java = re.sub(r'(public static int %s_\w+ = )(\d+);' % name,
                  lambda m: '%s%d;' % (m.group(1), new.index(ids[int(m.group(2))])), java)
    return java.replace(array.group(0), 'public static final int[] %s = { %s };\n'
                        '        public static int %s_android_%s = %d;'
                        % (name, ', '.join('0x%08x' % i for i in new), name, attr, new.index(ident)))


for path in files(gen):
    java = read(path)
    for name, attr in sorted(dropped):
        java = put_back(java, name, attr)
    with open(path, 'w', encoding='utf-8') as f:
        f.write(java)

# Robolectric's binary resource mode reads the packaged resources through this file.
assets = os.path.join(target, 'assets')
os.makedirs(assets, exist_ok=True)
config = os.path.join(target, 'generated-test-resources', 'aapt', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n'
            'android_custom_package=gr.fenvomex.gregorys\n' % (apk, manifest, assets))
