"""Rewrites the support-library names that material-dialogs 0.9.6.0 and materialprogressbar 1.4.2 use
to their AndroidX names, in an exploded AAR (classes.jar's class files and res XML), so they run on
the AndroidX closure. Class files: only CONSTANT_Utf8 entries change (ASCII for ASCII, so nothing
else moves)."""
import io, os, struct, zipfile

MAP = [(a.encode(), b.encode()) for a, b in (
    ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView'),
    ('android/support/v7/widget/LinearLayoutManager', 'androidx/recyclerview/widget/LinearLayoutManager'),
    ('android/support/v7/widget/GridLayoutManager', 'androidx/recyclerview/widget/GridLayoutManager'),
    ('android/support/v7/widget/AppCompatEditText', 'androidx/appcompat/widget/AppCompatEditText'),
    ('android/support/v7/widget/AppCompatCheckBox', 'androidx/appcompat/widget/AppCompatCheckBox'),
    ('android/support/v7/widget/AppCompatRadioButton', 'androidx/appcompat/widget/AppCompatRadioButton'),
    ('android/support/v7/widget/TintTypedArray', 'androidx/appcompat/widget/TintTypedArray'),
    ('android/support/v4/util/SimpleArrayMap', 'androidx/collection/SimpleArrayMap'),
    ('android/support/v4/graphics/drawable/DrawableCompat', 'androidx/core/graphics/drawable/DrawableCompat'),
    ('android/support/v4/graphics/ColorUtils', 'androidx/core/graphics/ColorUtils'),
    ('android/support/v4/content/res/ResourcesCompat', 'androidx/core/content/res/ResourcesCompat'),
    ('android/support/v4/content/ContextCompat', 'androidx/core/content/ContextCompat'),
    ('android/support/v4/view/animation/PathInterpolatorCompat', 'androidx/core/view/animation/PathInterpolatorCompat'),
    ('android/support/annotation/', 'androidx/annotation/'))]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 16: 2, 19: 2, 20: 2, 9: 4, 10: 4, 11: 4, 12: 4, 17: 4, 18: 4, 15: 3}


def remap(b, sep=b'/'):
    for old, new in MAP:
        b = b.replace(old.replace(b'/', sep), new.replace(b'/', sep))
    return b


def jetify_class(data):
    out = io.BytesIO()
    out.write(data[:10])
    count, i, k = struct.unpack('>H', data[8:10])[0], 10, 1
    while k < count:
        tag = data[i]
        if tag == 1:
            n = struct.unpack('>H', data[i + 1:i + 3])[0]
            s = remap(data[i + 3:i + 3 + n])
            out.write(b'\x01' + struct.pack('>H', len(s)) + s)
            i += 3 + n
        else:
            out.write(data[i:i + 1 + SIZES[tag]])
            i += 1 + SIZES[tag]
            k += tag in (5, 6)
        k += 1
    out.write(data[i:])
    return out.getvalue()


def jetify_dir(d):
    jar = os.path.join(d, 'classes.jar')
    if os.path.isfile(jar):
        buf = io.BytesIO()
        with zipfile.ZipFile(jar) as zin, zipfile.ZipFile(buf, 'w', zipfile.ZIP_DEFLATED) as zout:
            for e in zin.infolist():
                b = zin.read(e)
                zout.writestr(e, jetify_class(b) if e.filename.endswith('.class') else b)
        open(jar, 'wb').write(buf.getvalue())
    for root, _, files in os.walk(os.path.join(d, 'res')):
        for f in files:
            if f.endswith('.xml'):
                p = os.path.join(root, f)
                s = open(p, 'rb').read()
                t = remap(s, b'.')
                if t != s:
                    open(p, 'wb').write(t)
