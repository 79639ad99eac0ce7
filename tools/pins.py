#!/usr/bin/env python3
"""Writes res/values/public.xml from tools/pins.txt (number name) and adds a placeholder for
each pinned resource that res and the aars don't define (through genres-style values)."""
import os, re, sys
ROOT = os.environ.get('ROOT', os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
sys.path.insert(0, os.path.dirname(__file__))
types = {0x01: 'anim', 0x03: 'array', 0x04: 'attr', 0x06: 'color', 0x07: 'dimen', 0x08: 'drawable',
         0x0a: 'id', 0x0d: 'layout', 0x12: 'raw', 0x13: 'string', 0x14: 'style', 0x16: 'xml'}
res = ROOT + '/src/main/res'
rows = []
for l in open(ROOT + '/tools/pins.txt'):
    if not l.strip(): continue
    num, name = l.split()
    n = int(num)
    rows.append((types[(n >> 16) & 0xff], name, n))
rows.sort(key=lambda r: r[2])
out = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
out += ['  <public type="%s" name="%s" id="0x%08x"/>' % r for r in rows]
out.append('</resources>')
open(os.path.join(res, 'values/public.xml'), 'w').write('\n'.join(out) + '\n')
# emit a fake java file referencing them so genres makes placeholders
# (a style's dots become underscores, as in R; genres turns them back)
open(ROOT + '/target/pinrefs.java', 'w').write('\n'.join('R.%s.%s' % (t, n.replace('.', '_')) for t, n, _ in rows))
# a pinned id that only a library defines must stand in the app's own res too (aapt reads
# public.xml before the overlays)
ids = os.path.join(res, 'values/ids.xml')
s = open(ids).read() if os.path.exists(ids) else '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n</resources>\n'
own = set(re.findall(r'name="([^"]+)"', s))
for d, _, fs in os.walk(res):
    for f in fs:
        own |= set(re.findall(r'@\+id/(\w+)', open(os.path.join(d, f), errors='ignore').read()))
add = [n for t, n, _ in rows if t == 'id' and n not in own]
if add:
    s = s.replace('</resources>', ''.join('  <item type="id" name="%s"/>\n' % n for n in add) + '</resources>')
    open(ids, 'w').write(s)
