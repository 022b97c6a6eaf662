#!/usr/bin/env python3
"""Finds the sources of src/main/java that compile today and writes the rest into pom.xml's
compiler excludes (between the markers <!-- not built yet --> and <!-- /not built yet -->).

Run after `mvn -B generate-sources` (R, bindings and the AAR classes must be in target/):
    python3 tools/compile-set.py
It compiles the whole tree, drops every file that javac reports an error in, and compiles again
until nothing fails; a generated binding whose view classes don't compile is dropped the same way.
Files listed in tools/repeats.txt (one copy of a class that stands twice) stay excluded whatever
happens.
"""
import os
import re
import subprocess
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src/main/java')
GEN = os.path.join(ROOT, 'target/generated-sources/r')
EXTRA = [GEN, os.path.join(ROOT, 'stubs/lib')]


def sources(top):
    for d, _, files in os.walk(top):
        for f in files:
            if f.endswith('.java'):
                yield os.path.join(d, f)


def classpath():
    out = os.path.join(ROOT, 'target/cp.txt')
    subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + out],
                   cwd=ROOT, check=True)
    return os.path.join(ROOT, 'target/classes') + ':' + open(out).read().strip()


def main():
    cp = classpath()
    repeats = set()
    rep = os.path.join(ROOT, 'tools/repeats.txt')
    if os.path.exists(rep):
        repeats = {os.path.join(SRC, l.split()[0]) for l in open(rep) if l.strip() and not l.startswith('#')}
    bindings = set(sources(os.path.join(GEN, 'databinding')))
    todo = sorted((set(sources(SRC)) - repeats) | bindings)
    extra = [f for d in EXTRA for f in sources(d) if f not in bindings]
    outdir = os.path.join(ROOT, 'target/compile-set')
    while True:
        os.makedirs(outdir, exist_ok=True)
        args = ['javac', '-nowarn', '-proc:none', '-implicit:none', '-encoding', 'UTF-8', '-Xmaxerrs', '1000000',
                '-d', outdir, '-cp', cp] + todo + extra
        argfile = os.path.join(ROOT, 'target/compile-set.args')
        with open(argfile, 'w') as fh:
            fh.write('\n'.join('"%s"' % a for a in args[1:]))
        res = subprocess.run(['javac', '@' + argfile], capture_output=True, text=True)
        bad = {os.path.abspath(m) for m in re.findall(r'^(/[^:\n]+\.java):\d+: error:', res.stderr, re.M)}
        bad_src = bad & set(todo)
        if bad - set(todo):
            sys.exit('errors outside src/main/java:\n' + res.stderr[:4000])
        if not bad_src:
            if res.returncode != 0:
                sys.exit(res.stderr[:4000])
            break
        todo = [f for f in todo if f not in bad_src]
        print('compile-set: %d files compile so far, %d dropped' % (len(todo), len(bad_src)), flush=True)
    excluded = sorted(os.path.relpath(f, SRC) for f in set(sources(SRC)) - set(todo))
    excluded += sorted(os.path.relpath(f, GEN) for f in bindings - set(todo))
    pom = os.path.join(ROOT, 'pom.xml')
    text = open(pom).read()
    block = ''.join('            <exclude>%s</exclude>\n' % e for e in excluded)
    text = re.sub(r'(<!-- not built yet -->\n).*?(<!-- /not built yet -->)',
                  lambda m: m.group(1) + block + '            ' + m.group(2), text, flags=re.S)
    open(pom, 'w').write(text)
    print('compile-set: %d of %d files built, %d excluded' % (len(todo), len(todo) + len(excluded), len(excluded)))


if __name__ == '__main__':
    main()
