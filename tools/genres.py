#!/usr/bin/env python3
"""Adds placeholder resources for every R.<type>.<name> that the given java files use and that
neither src/main/res nor the unpacked aars (target/aar) define. Never overwrites."""
import re, sys, os, glob, zlib, struct
ROOT = os.environ.get('ROOT', os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
root = ROOT
res = os.path.join(root, 'src/main/res')
files = [l.strip() for l in open(sys.argv[1]) if l.strip()]
refs = {}
fmt_args = {}
for f in files:
    s = open(f, encoding='utf-8').read()
    for t, n in re.findall(r'\bR\.([a-z]+)\.([A-Za-z0-9_]+)', s):
        refs.setdefault(t, set()).add(n)
    for m in re.finditer(r'getString\(\s*R\.string\.(\w+)\s*,', s):
        # count top-level args after the id
        i = m.end(); depth = 0; n = 1
        while i < len(s):
            c = s[i]
            if c in '([{': depth += 1
            elif c in ')]}':
                if depth == 0: break
                depth -= 1
            elif c == ',' and depth == 0: n += 1
            elif c == '"':
                i += 1
                while s[i] != '"':
                    if s[i] == '\\': i += 1
                    i += 1
            i += 1
        fmt_args[m.group(1)] = max(fmt_args.get(m.group(1), 0), n)
# what exists already
have = {}
def scan_values(path):
    try: s = open(path, encoding='utf-8').read()
    except Exception: return
    for tag, name in re.findall(r'<(string|color|dimen|attr|style|string-array|integer-array|array|declare-styleable|bool|integer|item type="id"|item name)[^>]*?name="([^"]+)"', s):
        pass
    for m in re.finditer(r'<(\w[\w-]*)((?:\s+[\w:]+="[^"]*")*)\s*/?>', s):
        tag, attrs = m.group(1), m.group(2)
        nm = re.search(r'\bname="([^"]+)"', attrs)
        if not nm: continue
        name = nm.group(1)
        if tag == 'item':
            ty = re.search(r'\btype="([^"]+)"', attrs)
            if ty: have.setdefault(ty.group(1), set()).add(name)
            continue
        t = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}.get(tag, tag)
        have.setdefault(t, set()).add(name.replace('.', '_'))
    for n in re.findall(r'android:id="@\+id/([A-Za-z0-9_]+)"', s): have.setdefault('id', set()).add(n)
for d in [res] + glob.glob(os.path.join(root, 'target/aar/*/res')):
    for sub in os.listdir(d) if os.path.isdir(d) else []:
        p = os.path.join(d, sub)
        t = sub.split('-')[0]
        for fn in os.listdir(p):
            fp = os.path.join(p, fn)
            if t == 'values': scan_values(fp)
            else:
                have.setdefault(t, set()).add(fn.split('.')[0])
                if fn.endswith('.xml'): scan_values(fp)
def words(n):
    w = re.sub(r'([a-z])([A-Z])', r'\1 \2', n).replace('_', ' ').strip()
    return (w[:1].upper() + w[1:]) if w else n
def color(n, alpha='FF'):
    h = zlib.crc32(n.encode())
    r, g, b = (h >> 16) & 0xff, (h >> 8) & 0xff, h & 0xff
    return '#%s%02X%02X%02X' % (alpha, 64 + r // 2, 64 + g // 2, 64 + b // 2)
def png(path, n, size=24):
    c = color(n)
    r, g, b = int(c[3:5], 16), int(c[5:7], 16), int(c[7:9], 16)
    raw = b''.join(b'\x00' + bytes([r, g, b, 255]) * size for _ in range(size))
    def chunk(t, d): return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 6, 0, 0, 0)) + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b'')
    open(path, 'wb').write(data)
def missing(t):
    return sorted(n for n in refs.get(t, ()) if n not in have.get(t, set()))
def add_values(fname, lines):
    if not lines: return
    p = os.path.join(res, 'values', fname)
    os.makedirs(os.path.dirname(p), exist_ok=True)
    s = open(p).read() if os.path.exists(p) else '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n</resources>\n'
    s = s.replace('</resources>', ''.join('  %s\n' % l for l in lines) + '</resources>')
    open(p, 'w').write(s)
def esc(s): return s.replace("'", "\\'")
add_values('strings.xml', ['<string name="%s">%s%s</string>' % (n, esc(words(n)), ''.join(' %%%d$s' % (i + 1) for i in range(fmt_args.get(n, 0)))) for n in missing('string')])
add_values('ids.xml', ['<item type="id" name="%s"/>' % n for n in missing('id')])
add_values('colors.xml', ['<color name="%s">%s</color>' % (n, color(n)) for n in missing('color')])
add_values('dimens.xml', ['<dimen name="%s">8dp</dimen>' % n for n in missing('dimen')])
add_values('attrs.xml', ['<attr name="%s" format="reference|color"/>' % n for n in missing('attr')])
add_values('arrays.xml', ['<string-array name="%s">\n    <item>%s one</item>\n    <item>%s two</item>\n  </string-array>' % (n, words(n), words(n)) for n in missing('array')])
add_values('styles.xml', ['<style name="%s" parent="Theme.AppCompat.Light.DarkActionBar"/>' % n.replace('_', '.') for n in missing('style')])
for n in missing('layout'):
    os.makedirs(os.path.join(res, 'layout'), exist_ok=True)
    open(os.path.join(res, 'layout', n + '.xml'), 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<FrameLayout xmlns:android="http://schemas.android.com/apk/res/android"\n    android:layout_width="match_parent"\n    android:layout_height="match_parent"/>\n')
for n in missing('drawable'):
    os.makedirs(os.path.join(res, 'drawable'), exist_ok=True)
    png(os.path.join(res, 'drawable', n + '.png'), n)
for n in missing('menu'):
    os.makedirs(os.path.join(res, 'menu'), exist_ok=True)
    open(os.path.join(res, 'menu', n + '.xml'), 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<menu xmlns:android="http://schemas.android.com/apk/res/android"/>\n')
for n in missing('anim'):
    os.makedirs(os.path.join(res, 'anim'), exist_ok=True)
    open(os.path.join(res, 'anim', n + '.xml'), 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<alpha xmlns:android="http://schemas.android.com/apk/res/android"\n    android:duration="200" android:fromAlpha="1.0" android:toAlpha="1.0"/>\n')
for n in missing('raw'):
    if not n.startswith('sound'):
        print('raw without placeholder:', n); continue
    import wave, math
    os.makedirs(os.path.join(res, 'raw'), exist_ok=True)
    w = wave.open(os.path.join(res, 'raw', n + '.wav'), 'wb')
    w.setnchannels(1); w.setsampwidth(1); w.setframerate(8000)
    f = 300 + zlib.crc32(n.encode()) % 600
    w.writeframes(bytes(int(128 + 60 * math.sin(2 * math.pi * f * i / 8000)) for i in range(1600)))
    w.close()
left = {t: missing(t) for t in refs if t not in ('string', 'id', 'color', 'dimen', 'attr', 'array', 'style', 'layout', 'drawable', 'menu', 'anim', 'raw')}
print({t: v for t, v in left.items() if v})
