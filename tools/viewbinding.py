#!/usr/bin/env python3
"""Generates ViewBinding classes from the app's layouts, as Android's build does.

databinding.<LayoutNameInCamelCase>Binding for each res/layout*/<name>.xml: a field per view
with an android:id (camelCase), an <include> with an id gives the included layout's binding,
getRoot(), inflate(LayoutInflater), inflate(LayoutInflater, ViewGroup, boolean), bind(View).
Usage: viewbinding.py <res dir> <output source dir> <R package>
"""
import os
import sys
import xml.etree.ElementTree as ET

ANDROID = '{http://schemas.android.com/apk/res/android}'
VIEW_PACKAGES = {'View': 'android.view', 'ViewStub': 'android.view', 'SurfaceView': 'android.view',
                 'TextureView': 'android.view', 'WebView': 'android.webkit'}


def camel(name, upper):
    parts = [p for p in name.split('_') if p]
    out = ''.join(p[0].upper() + p[1:] for p in parts)
    return out if upper else out[0].lower() + out[1:]


def view_class(el):
    tag = el.tag
    if tag == 'view':
        tag = el.get('class')
    if tag in ('fragment', 'merge', 'requestFocus', 'tag'):
        return None
    if '.' in tag:
        return tag
    return VIEW_PACKAGES.get(tag, 'android.widget') + '.' + tag


def collect(el, fields):
    for child in el:
        vid = child.get(ANDROID + 'id')
        if vid and vid.startswith(('@+id/', '@id/')):
            name = vid.split('/', 1)[1]
            if child.tag == 'include':
                layout = child.get('layout').split('/', 1)[1]
                fields.append((name, 'databinding.' + camel(layout, True) + 'Binding', True))
            else:
                cls = view_class(child)
                if cls:
                    fields.append((name, cls, False))
        collect(child, fields)


def generate(path, layout, rpkg):
    root = ET.parse(path).getroot()
    cls = camel(layout, True) + 'Binding'
    merge = root.tag == 'merge'
    root_type = 'android.view.View' if merge else view_class(root)
    fields = []
    rid = root.get(ANDROID + 'id')
    if rid and not merge:
        fields.append((rid.split('/', 1)[1], root_type, None))
    collect(root, fields)
    seen = set()
    fields = [f for f in fields if not (f[0] in seen or seen.add(f[0]))]
    j = ['package databinding;', '',
         '/** Generated from res/layout/%s.xml by tools/viewbinding.py. */' % layout,
         'public final class %s {' % cls,
         '    private final %s rootView;' % root_type]
    for name, typ, inc in fields:
        j.append('    public final %s %s;' % (typ, camel(name, False)))
    j += ['', '    private %s(%s rootView%s) {' % (cls, root_type, ''.join(', %s %s' % (t, camel(n, False)) for n, t, _ in fields)),
          '        this.rootView = rootView;']
    for name, typ, inc in fields:
        j.append('        this.%s = %s;' % (camel(name, False), camel(name, False)))
    j += ['    }', '',
          '    public %s getRoot() {' % root_type, '        return rootView;', '    }', '',
          '    public static %s inflate(android.view.LayoutInflater inflater) {' % cls,
          '        return inflate(inflater, null, false);', '    }', '',
          '    public static %s inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {' % cls]
    if merge:
        j += ['        inflater.inflate(%s.R.layout.%s, parent, true);' % (rpkg, layout),
              '        return bind(parent);']
    else:
        j += ['        android.view.View root = inflater.inflate(%s.R.layout.%s, parent, false);' % (rpkg, layout),
              '        if (attachToParent) {', '            parent.addView(root);', '        }',
              '        return bind(root);']
    j += ['    }', '',
          '    public static %s bind(android.view.View rootView) {' % cls]
    args = []
    for name, typ, inc in fields:
        var = camel(name, False)
        if inc is None:
            args.append('(%s) rootView' % typ)
            continue
        var = 'found' + var[0].upper() + var[1:]
        j.append('        android.view.View %s = rootView.findViewById(%s.R.id.%s);' % (var, rpkg, name))
        j.append('        if (%s == null) {' % var)
        j.append('            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(%s.R.id.%s));' % (rpkg, name))
        j.append('        }')
        args.append('%s.bind(%s)' % (typ, var) if inc else '(%s) %s' % (typ, var))
    j.append('        return new %s((%s) rootView%s);' % (cls, root_type, ''.join(', ' + a for a in args)))
    j += ['    }', '}', '']
    return cls, '\n'.join(j)


def main():
    res, out, rpkg = sys.argv[1:4]
    layouts = {}
    for d in sorted(os.listdir(res)) if os.path.isdir(res) else []:
        if d == 'layout' or d.startswith('layout-'):
            for f in sorted(os.listdir(os.path.join(res, d))):
                if f.endswith('.xml') and (d == 'layout' or f[:-4] not in layouts):
                    layouts[f[:-4]] = os.path.join(res, d, f)
    os.makedirs(os.path.join(out, 'databinding'), exist_ok=True)
    for layout, path in layouts.items():
        cls, src = generate(path, layout, rpkg)
        with open(os.path.join(out, 'databinding', cls + '.java'), 'w') as fh:
            fh.write(src)
    print('viewbinding: %d binding classes' % len(layouts))


if __name__ == '__main__':
    main()
