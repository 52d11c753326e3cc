"""Writes values/public.xml (and the id items) so that aapt gives every resource in res/ the id R.java holds.

Usage: public_xml.py R.java res-dir out-file
"""
import os
import re
import sys

r_java, res_dir, out = sys.argv[1:4]

ids = {}
for kind, body in re.findall(r'static final class (\w+) \{(.*?)\n    \}', open(r_java, encoding='utf-8').read(), re.S):
    for name, value in re.findall(r'int (\w+) = (-?\d+);', body):
        ids[(kind, name)] = int(value)

defined = dict(((k, n), n) for k, n in ids if k == 'id')
value_tags = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'attr': 'attr',
              'drawable': 'drawable', 'string-array': 'array', 'integer-array': 'array', 'array': 'array'}
for folder in os.listdir(res_dir):
    kind = folder.split('-')[0]
    for f in os.listdir(os.path.join(res_dir, folder)):
        if kind == 'values':
            text = open(os.path.join(res_dir, folder, f), encoding='utf-8').read()
            for tag, name in re.findall(r'<([\w-]+)\s+name="([^"]+)"', text):
                if tag == 'item':
                    continue
                defined[(value_tags.get(tag, tag), name.replace('.', '_'))] = name
        else:
            defined[(kind, f.split('.')[0])] = f.split('.')[0]

lines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
lines += ['    <item type="id" name="%s"/>' % n for k, n in sorted(defined) if k == 'id']
for (kind, name), value in sorted(ids.items()):
    if (kind, name) in defined:
        lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, defined[(kind, name)], value))
lines.append('</resources>')
os.makedirs(os.path.dirname(out), exist_ok=True)
open(out, 'w', encoding='utf-8').write('\n'.join(lines) + '\n')
