#!/usr/bin/env python3
"""Rewrites the compiler excludes of pom.xml: every java file under src/main/java not in the
list file (argv[1]); whole folders collapse to dir/**."""
import os, sys, re
ROOT = os.environ.get('ROOT', os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
root = ROOT + '/src/main/java'
inc = set(os.path.relpath(l.strip(), 'src/main/java') for l in open(sys.argv[1]) if l.strip())
allf = []
for d, _, fs in os.walk(root):
    for f in fs:
        if f.endswith('.java'): allf.append(os.path.relpath(os.path.join(d, f), root))
exc = set(f for f in allf if f not in inc)
# the excludes apply to every source root: keep a pattern from matching a file under stubs/
stubs = []
for d, _, fs in os.walk(ROOT + '/stubs'):
    stubs += [os.path.relpath(os.path.join(d, f), ROOT + '/stubs') for f in fs]
# collapse directories whose whole subtree is excluded
def subtree(d):
    return [f for f in allf if f.startswith(d + '/')]
pats = set()
dirs = sorted(set(os.path.dirname(f) for f in exc), key=lambda d: d.count('/'))
covered = set()
for d in dirs:
    if any(d == c or d.startswith(c + '/') for c in covered): continue
    st = subtree(d)
    if st and all(f in exc for f in st) and not any(f.startswith(d + '/') for f in stubs):
        covered.add(d); pats.add(d + '/**')
for f in exc:
    if not any(f.startswith(c + '/') for c in covered): pats.add(f)
# top-level collapse of dirs: try parents
body = ''.join('            <exclude>%s</exclude>\n' % p for p in sorted(pats))
pom = open(ROOT + '/pom.xml').read()
pom = re.sub(r'<!--EXCLUDES-->.*?(?=          </excludes>)', '<!--EXCLUDES-->\n' + body, pom, flags=re.S)
open(ROOT + '/pom.xml', 'w').write(pom)
print(len(pats), 'patterns,', len(exc), 'files excluded,', len(inc), 'included')
