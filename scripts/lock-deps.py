#!/usr/bin/env python3
"""Resolve Android library coordinates the way Gradle would (highest version wins,
exact ranges like [1.7.0] read as 1.7.0, POM <dependencyManagement> entries applied
as constraints to modules already in the graph), then rewrite the block between
the LOCK markers in pom.xml as a flat list of dependencies, each with its real
type (aar or jar) and with transitive resolution switched off.

Why: Gradle-published POMs break Maven's resolution: sibling pins such as
appcompat-resources:[1.7.0] collide, some POMs (material) omit <type>aar</type>,
and Maven's nearest-wins picks old versions.

usage: scripts/lock-deps.py [deps.txt] [pom.xml]
deps.txt: one groupId:artifactId:version per line; '!' in front forces that version;
'bom:g:a:v' applies a BOM's versions as constraints (like Gradle's platform()).
POMs missing from ~/.m2 are fetched with mvn (one batch per round).
"""
import os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

M2 = os.path.expanduser(os.environ.get("M2_REPO", "~/.m2/repository"))
NS = "{http://maven.apache.org/POM/4.0.0}"


def vkey(v):
    parts = re.split(r"[.\-]", v)
    out = []
    for p in parts:
        if p.isdigit():
            out.append((1, int(p), ""))
        else:  # alpha/beta/rc sort below the release
            m = re.match(r"([a-zA-Z]+)(\d*)", p)
            rank = {"alpha": -3, "beta": -2, "rc": -1}.get(m.group(1).lower() if m else "", -4)
            out.append((0, rank, p))
    return out + [(1, -1, "")]  # 1.0 < 1.0.1


def clean(v):
    v = v.strip()
    if v.startswith("[") or v.startswith("("):
        lo = v[1:-1].split(",")[0].strip()
        return lo
    return v


def pom_path(g, a, v):
    return os.path.join(M2, g.replace(".", "/"), a, v, f"{a}-{v}.pom")


UNAVAILABLE = set()


def fetch(coords):
    """Download POMs in one mvn run; remember those the registry does not serve."""
    coords = set(coords) - UNAVAILABLE
    if not coords:
        return
    deps = "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
        f"<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
        f"</exclusion></exclusions></dependency>" for g, a, v in sorted(coords))
    with tempfile.TemporaryDirectory() as d:
        with open(os.path.join(d, "pom.xml"), "w") as f:
            f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                    '<groupId>lock</groupId><artifactId>lock</artifactId><version>1</version>'
                    f'<packaging>pom</packaging><dependencies>{deps}</dependencies></project>')
        r = subprocess.run(["mvn", "-q", "-B", "-U", "dependency:resolve"], cwd=d,
                           stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if r.returncode:
        bad = {c for c in coords if f"{c[0]}:{c[1]}:pom:{c[2]}" in r.stdout}
        if not bad:
            sys.exit("mvn could not fetch POMs:\n" + r.stdout[-3000:])
        UNAVAILABLE.update(bad)
        fetch(coords - bad)


class Pom:
    cache = {}

    def __init__(self, g, a, v, missing):
        self.ok = False
        path = pom_path(g, a, v)
        if (g, a, v) in UNAVAILABLE:
            self.packaging, self.deps, self.managed, self.props = "?", [], {}, {}
            return
        if not os.path.exists(path):
            missing.add((g, a, v))
            return
        root = ET.parse(path).getroot()
        t = lambda e, n: (e.findtext(NS + n) or "").strip()
        self.packaging = t(root, "packaging") or "jar"
        props = {"project.version": v, "project.groupId": g, "pom.version": v}
        parent = root.find(NS + "parent")
        self.parent = None
        if parent is not None:
            pg, pa, pv = t(parent, "groupId"), t(parent, "artifactId"), t(parent, "version")
            self.parent = Pom.get(pg, pa, pv, missing)
            if self.parent is None or not self.parent.ok:
                return
            props.update(self.parent.props)
            props["project.parent.version"] = pv
            props["project.version"] = t(root, "version") or pv
        for e in root.findall(NS + "properties/*"):
            props[e.tag.replace(NS, "")] = (e.text or "").strip()
        self.props = props
        sub = lambda s: re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
        self.managed = dict(self.parent.managed) if self.parent else {}
        for d in root.findall(NS + "dependencyManagement/" + NS + "dependencies/" + NS + "dependency"):
            if t(d, "scope") == "import":
                continue
            ver = sub(t(d, "version"))
            if ver and "$" not in ver:
                self.managed[(sub(t(d, "groupId")), t(d, "artifactId"))] = clean(ver)
        self.deps = []
        for d in root.findall(NS + "dependencies/" + NS + "dependency"):
            scope = t(d, "scope") or "compile"
            if scope not in ("compile", "runtime") or t(d, "optional") == "true":
                continue
            dg, da = sub(t(d, "groupId")), sub(t(d, "artifactId"))
            ver = sub(t(d, "version")) or self.managed.get((dg, da), "")
            if not ver or "$" in ver:
                continue
            excl = {(t(x, "groupId"), t(x, "artifactId")) for x in d.findall(NS + "exclusions/" + NS + "exclusion")}
            self.deps.append((dg, da, clean(ver), excl))
        self.ok = True

    @staticmethod
    def get(g, a, v, missing):
        k = (g, a, v)
        p = Pom.cache.get(k)
        if p is None or not p.ok:
            p = Pom(g, a, v, missing)
            if p.ok:
                Pom.cache[k] = p
        return p


def resolve(roots, forced, boms):
    wanted = {}  # (g,a) -> highest requested version
    bomc = {}
    while True:
        missing = set()
        poms = [Pom.get(g, a, v, missing) for g, a, v in boms]
        if not missing:
            break
        fetch(missing)
    for pom in poms:
        for k, v in pom.managed.items():
            bomc.setdefault(k, set()).add(v)
    for _ in range(200):
        missing = set()
        sel = {}
        for (g, a), v in roots.items():
            sel[(g, a)] = v
        for k, v in wanted.items():
            if k in forced:
                sel[k] = forced[k]
            elif k not in sel or vkey(v) > vkey(sel[k]):
                sel[k] = v
        # walk the graph at the selected versions
        seen, stack, requests, constraints = set(), list(roots), {}, {}
        for k in roots:
            requests.setdefault(k, set()).add(roots[k])
        while stack:
            k = stack.pop()
            if k in seen:
                continue
            seen.add(k)
            pom = Pom.get(k[0], k[1], sel[k], missing)
            if not pom.ok:
                continue
            for (ck, cv) in pom.managed.items():
                constraints.setdefault(ck, set()).add(cv)
            for dg, da, dv, excl in pom.deps:
                dk = (dg, da)
                requests.setdefault(dk, set()).add(dv)
                if dk not in sel:
                    sel[dk] = dv
                stack.append(dk)
        if missing:
            print(f"fetching {len(missing)} POMs", file=sys.stderr)
            fetch(missing)
            continue
        new = {}
        for k in seen:
            vs = requests.get(k, set()) | constraints.get(k, set()) | bomc.get(k, set())
            new[k] = forced.get(k) or max(vs, key=vkey)
        if new == wanted:
            bad = [f"{g}:{a}:{new[(g, a)]}" for g, a in sorted(seen) if (g, a, new[(g, a)]) in UNAVAILABLE]
            if bad:
                sys.exit("not served by the registry (pin a served version with '!'):\n  " + "\n  ".join(bad))
            return {k: (new[k], Pom.get(k[0], k[1], new[k], set())) for k in sorted(seen)}
        wanted = new
    sys.exit("no fixpoint")


def main():
    deps_file = sys.argv[1] if len(sys.argv) > 1 else "android-deps.txt"
    pom_file = sys.argv[2] if len(sys.argv) > 2 else "pom.xml"
    roots, forced, boms = {}, {}, []
    for line in open(deps_file):
        line = line.split("#")[0].strip()
        if not line:
            continue
        if line.startswith("bom:"):
            boms.append(tuple(line[4:].split(":")))
            continue
        force = line.startswith("!")
        g, a, v = line.lstrip("!").split(":")
        roots[(g, a)] = v
        if force:
            forced[(g, a)] = v
    res = resolve(roots, forced, boms)
    lines = []
    for (g, a), (v, pom) in res.items():
        if pom.packaging == "pom" or g == "com.android.support":  # pre-AndroidX, clashes with it
            continue
        # some POMs say "aar.asc" or omit the type while only an .aar is published
        aar = pom.packaging.startswith("aar") or (pom.packaging == "jar" and os.path.exists(
            pom_path(g, a, v)[:-4] + ".aar"))
        typ = "<type>aar</type>" if aar else ""
        lines.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>"
                     f"<version>{v}</version>{typ}<exclusions><exclusion><groupId>*</groupId>"
                     f"<artifactId>*</artifactId></exclusion></exclusions></dependency>")
    block = "\n".join(lines)
    text = open(pom_file).read()
    begin, end = "<!-- LOCK BEGIN", "<!-- LOCK END -->"
    i, j = text.index(begin), text.index(end)
    i = text.index("\n", i) + 1
    text = text[:i] + block + "\n    " + text[j:]
    open(pom_file, "w").write(text)
    print(f"{len(lines)} locked dependencies written to {pom_file}", file=sys.stderr)


if __name__ == "__main__":
    main()
