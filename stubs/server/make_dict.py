#!/usr/bin/env python3
"""Stand-in asset builder, not part of the app: makes src/main/assets/databases/dict.db.

Reads stubs/server/data/words.txt (lines "word | pr_uk | pr_us | trans | additional") into table
`word` (the columns DictionaryDatabase reads with "select * from word where word = ?;"), sets
user_version 1 (DictionaryDatabase opens version 1) and adds the android_metadata table.
Then checks that every word of the stand-in server's lyric sentences (data/lyrics.json) is found,
directly or through the same fallbacks as DictionaryDatabase.getWordExplain, and lists the ones
that are not. SQLiteAssetHelper copies assets/databases/<name> (or <name>.zip / <name>.gz).

Usage: python3 stubs/server/make_dict.py
"""
import json
import os
import re
import sqlite3
import sys

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = os.path.join(HERE, 'data')
OUT = os.path.join(HERE, '..', '..', 'src', 'main', 'assets', 'databases', 'dict.db')

# Names in the lyrics that are not dictionary words.
SKIP = {'Tom', 'Max'}


def read_words():
    rows = []
    with open(os.path.join(DATA, 'words.txt'), encoding='utf-8') as f:
        for line in f:
            line = line.rstrip('\n')
            if not line.strip() or line.startswith('#'):
                continue
            parts = [p.strip() for p in line.split('|')]
            if len(parts) != 5:
                sys.exit('bad line: ' + line)
            rows.append(tuple(parts))
    return rows


def candidates(w):
    """The lookup order of DictionaryDatabase.getWordExplain (Java), as a list of keys."""
    w = w.strip()
    keys = [w]
    w = w.lower()
    keys.append(w)
    ww = w
    if ww.endswith("'s") or ww.endswith("'d") or ww.endswith("'t"):
        ww = ww[:-2]
    if w.endswith("'re"):
        ww = ww[:-3]
    keys.append(ww)
    if w.endswith('ves'):
        keys += [w[:-1], w[:-2], w[:-3] + 'f', w[:-3] + 'fe', w[:-3]]
    elif w.endswith('ies'):
        keys.append(w[:-3] + 'y')
    elif w.endswith('es'):
        keys += [w[:-1], w[:-2]]
    elif w.endswith('s'):
        keys.append(w[:-1])
    elif w.endswith('ied'):
        keys.append(w[:-3] + 'y')
    elif w.endswith('ed'):
        keys += [w[:-2] + 'e', w[:-2]]
        if len(w[:-2]) > 2:
            keys.append(w[:-3])
    elif w.endswith('ing'):
        keys += [w[:-3] + 'e', w[:-3]]
        if len(w[:-3]) > 2:
            keys.append(w[:-4])
    elif w.endswith('iest'):
        keys.append(w[:-4] + 'y')
    elif w.endswith('ier'):
        keys.append(w[:-3] + 'y')
    elif w.endswith('est'):
        keys += [w[:-2], w[:-3]]
        if len(w) > 4:
            keys.append(w[:-4])
    elif w.endswith('er'):
        keys += [w[:-1], w[:-2]]
        if len(w) > 3:
            keys.append(w[:-3])
    return [k for k in keys if k]


def main():
    rows = read_words()
    out = os.path.normpath(OUT)
    os.makedirs(os.path.dirname(out), exist_ok=True)
    if os.path.exists(out):
        os.remove(out)
    db = sqlite3.connect(out)
    db.execute('CREATE TABLE android_metadata (locale TEXT DEFAULT "en_US")')
    db.execute('INSERT INTO android_metadata VALUES ("en_US")')
    db.execute('CREATE TABLE word (word TEXT PRIMARY KEY, pr_uk TEXT, pr_us TEXT, trans TEXT, additional TEXT)')
    db.executemany('INSERT INTO word VALUES (?, ?, ?, ?, ?)', rows)
    db.execute('PRAGMA user_version = 1')
    db.commit()

    headwords = {r[0] for r in rows}
    with open(os.path.join(DATA, 'lyrics.json'), encoding='utf-8') as f:
        lyrics = json.load(f)
    tokens = set()
    for sentences in lyrics.values():
        for s in sentences:
            tokens.update(re.findall(r"[A-Za-z']+", s['origin']))
    missing, via_fallback = [], []
    for t in sorted(tokens):
        if t in SKIP:
            continue
        keys = candidates(t)
        hit = next((k for k in keys if k in headwords), None)
        if hit is None:
            missing.append(t)
        elif hit not in (t, t.lower()):
            via_fallback.append('%s->%s' % (t, hit))
    db.execute('VACUUM')
    db.close()
    print('%s: %d words' % (out, len(rows)))
    print('found through a fallback (%d): %s' % (len(via_fallback), ' '.join(via_fallback)))
    if missing:
        print('NOT FOUND (%d): %s' % (len(missing), ' '.join(missing)))
        sys.exit(1)


if __name__ == '__main__':
    main()
