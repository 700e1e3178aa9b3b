#!/usr/bin/env python3
"""Android resource step for a plain-Maven build (no Android SDK, no Gradle).

Input : target/android/aar-main/*.aar and target/android/aar-test/*.aar
        (copied there by maven-dependency-plugin:copy-dependencies),
        src/main/AndroidManifest.xml, src/main/res.
Output: target/classes/…        classes of the main AARs (classes.jar + libs/*.jar)
        target/test-classes/…   classes of the test AARs (androidx.test:monitor, …)
        target/android/gen/…    R.java for the app package (all symbols) and, from each AAR's R.txt,
                                one for every library package with that library's symbols only
                                (aapt's own --extra-packages would write every symbol into each: 2 MB apiece)
        target/android/resources.ap_  binary resources + manifest (Robolectric's binary mode)
        target/android/R.txt
Debian's aapt 1 (Android 10) is used: it links against framework-res.apk of API 29
and knows no aapt2-only syntax, so library res is copied and patched first:
  <id name=…/> → <item type="id" …/>  (lifecycle 2.3, savedstate 1.1);
  format= dropped from <attr name="android:…"> in styleables (constraintlayout 2.1);
  @id/ references in XML files made @+id/ (forward references in material 1.4 layouts).
(Inline <aapt:attr> is fine: aapt 1 of Android 10 extracts it itself.)
AARs still built on the old support library (material-dialogs 0.9.x) get AndroidX names (tools/jetify.py).
"""
import os, re, shutil, subprocess, sys, zipfile

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import jetify

# Served AARs built on the old support library: their names are moved to AndroidX when unpacked.
JETIFY = ('com.afollestad.material-dialogs.', 'me.zhanghai.android.materialprogressbar.')

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
out = os.path.join(base, 'target', 'android')
framework = os.environ.get('ANDROID_FRAMEWORK_RES', '/usr/share/android-framework-res/framework-res.apk')
aapt = shutil.which('aapt')
if not aapt or not os.path.isfile(framework):
    sys.exit('aapt or framework-res.apk missing: apt-get install aapt android-framework-res')


def fix_values(path):
    s = open(path, encoding='utf-8').read()
    t = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
    t = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', t)
    t = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>', r'<attr name="\1"/>', t)
    if t != s:
        open(path, 'w', encoding='utf-8').write(t)

def fix_xml(path):
    s = open(path, encoding='utf-8').read()
    t = s.replace('="@id/', '="@+id/')   # aapt 1 wants an id defined before (or where) it is referenced
    if t != s:
        open(path, 'w', encoding='utf-8').write(t)

for d in ('exploded', 'gen'):
    shutil.rmtree(os.path.join(out, d), ignore_errors=True)
os.makedirs(os.path.join(out, 'gen'), exist_ok=True)

res_dirs, packages = [], {}
for scope, dest in (('main', 'classes'), ('test', 'test-classes')):
    src = os.path.join(out, 'aar-' + scope)
    if not os.path.isdir(src):
        continue
    dest = os.path.join(base, 'target', dest)
    for f in sorted(os.listdir(src)):
        if not f.endswith('.aar'):
            continue
        d = os.path.join(out, 'exploded', f[:-4])
        with zipfile.ZipFile(os.path.join(src, f)) as z:
            z.extractall(d)
        if f.startswith(JETIFY):
            jetify.jetify_dir(d)
        jars = [os.path.join(d, 'classes.jar')]
        if os.path.isdir(os.path.join(d, 'libs')):
            jars += [os.path.join(d, 'libs', j) for j in sorted(os.listdir(os.path.join(d, 'libs'))) if j.endswith('.jar')]
        for j in jars:
            if os.path.isfile(j):
                with zipfile.ZipFile(j) as z:
                    z.extractall(dest, [m for m in z.namelist() if m != 'META-INF/MANIFEST.MF'])
        res = os.path.join(d, 'res')
        if os.path.isdir(res) and os.listdir(res):
            for root, _, files in os.walk(res):
                for x in files:
                    if x.endswith('.xml'):
                        p = os.path.join(root, x)
                        if os.path.basename(root).startswith('values'):
                            fix_values(p)
                        else:
                            fix_xml(p)
            res_dirs.append(res)
        rtxt = os.path.join(d, 'R.txt')
        if os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0:
            m = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read())
            if m:
                packages.setdefault(m.group(1), []).append(rtxt)

cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay',
       '-M', os.path.join(base, 'src', 'main', 'AndroidManifest.xml'),
       '-S', os.path.join(base, 'src', 'main', 'res')]
for r in res_dirs:
    cmd += ['-S', r]
cmd += ['-I', framework, '-J', os.path.join(out, 'aapt-gen'),
        '--output-text-symbols', out, '-F', os.path.join(out, 'resources.ap_')]
assets = os.path.join(base, 'src', 'main', 'assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
print(' '.join(cmd[:12]), '... (%d -S dirs)' % len(res_dirs))
shutil.rmtree(os.path.join(out, 'aapt-gen'), ignore_errors=True)
os.makedirs(os.path.join(out, 'aapt-gen'))
rc = subprocess.call(cmd)
if rc:
    sys.exit(rc)

def read_rtxt(path):
    for line in open(path, encoding='utf-8'):
        parts = line.rstrip('\n').split(' ', 3)
        if len(parts) == 4:
            yield parts

merged = {}
for jtype, rtype, name, value in read_rtxt(os.path.join(out, 'R.txt')):
    merged[(rtype, name)] = (jtype, value)

def write_r(pkg, keys):
    by_type = {}
    for k in keys:
        if k in merged:
            by_type.setdefault(k[0], {})[k[1]] = merged[k]
    lines = ['/* Generated by tools/android_res.py from R.txt. */', 'package %s;' % pkg, '',
             'public final class R {', '    private R() {}']
    for rtype in sorted(by_type):
        lines.append('    public static final class %s {' % rtype)
        lines.append('        private %s() {}' % rtype)
        for name, (jtype, value) in sorted(by_type[rtype].items()):
            lines.append('        public static final %s %s = %s;' % (jtype, name, value))
        lines.append('    }')
    lines.append('}')
    d = os.path.join(out, 'gen', *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w', encoding='utf-8').write('\n'.join(lines) + '\n')

# Robolectric instantiates every manifest receiver before Application.onCreate, where a device does it
# only when a broadcast comes; the widget providers need the application. The host reads a copy of the
# manifest without them (test_config.properties points at it); the push receiver stays.
manifest = open(os.path.join(base, 'src', 'main', 'AndroidManifest.xml'), encoding='utf-8').read()
open(os.path.join(out, 'AndroidManifest-host.xml'), 'w', encoding='utf-8').write(
    re.sub(r'\s*<receiver\b.*?</receiver>', lambda m: '' if 'appwidget' in m.group(0) else m.group(0), manifest, flags=re.S))

app_pkg = re.search(r'package="([^"]+)"', open(os.path.join(base, 'src', 'main', 'AndroidManifest.xml'), encoding='utf-8').read()).group(1)
write_r(app_pkg, list(merged))
# The project's own code imports R from these packages: one resource set, the same R in each.
OWN = ('com.calrezo.commonlibrary', 'com.calrezo.aliyun.baselibrary', 'com.calrezo.widget', 'com.calrezo.thirdparty')
for pkg in OWN:
    write_r(pkg, list(merged))
for pkg, rtxts in packages.items():
    if pkg != app_pkg:
        write_r(pkg, [(r, n) for path in rtxts for _, r, n, _ in read_rtxt(path)])
print('R.java written for %s, %d own and %d library packages' % (app_pkg, len(OWN), len(packages)))
