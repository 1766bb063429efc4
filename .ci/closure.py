#!/usr/bin/env python3
"""Build upkeep: which sources of the tree compile today (closed under references), and optionally rewrite the
pom's compiler <excludes> and the README's table of files out of the build.
Usage: closure.py [--root DIR] [--pom] [--readme] [--errors PATH_PREFIX] [--quick]
  --errors P : print the javac errors (first, whole-tree pass) of files whose path (relative to
               src/main/java/com/nd/hairdressing/, or com/nd/... ) starts with P."""
import subprocess, re, sys, os, tempfile, collections, argparse, hashlib, shutil
ap = argparse.ArgumentParser()
ap.add_argument("--root", default=os.getcwd())
ap.add_argument("--pom", action="store_true")
ap.add_argument("--readme", action="store_true")
ap.add_argument("--errors", action="append", default=[])
ap.add_argument("--quick", action="store_true", help="one javac pass only: 'still out' is then the files with errors of their own")
a = ap.parse_args()
ROOT = subprocess.run(["git", "-C", a.root, "rev-parse", "--show-toplevel"], capture_output=True, text=True).stdout.strip()
SRC = os.path.join(ROOT, "src/main/java")
tmp = tempfile.mkdtemp(prefix="closure")
# class path from the pom (cached by pom content)
pom = open(os.path.join(ROOT, "pom.xml"), "rb").read()
deps = re.sub(rb"<excludes>.*?</excludes>", b"", pom, flags=re.S)
h = hashlib.md5(deps).hexdigest()
cpf = "/tmp/closure-cp-%s.txt" % h
if not os.path.exists(cpf):
    subprocess.run(["mvn", "-q", "-B", "-o", "dependency:build-classpath", "-Dmdep.outputFile=" + cpf], cwd=ROOT, capture_output=True)
    if not os.path.exists(cpf):
        subprocess.run(["mvn", "-q", "-B", "dependency:build-classpath", "-Dmdep.outputFile=" + cpf], cwd=ROOT, check=True)
cp = open(cpf).read().strip()
def unaar(path):  # an AAR on the class path: javac reads its classes.jar
    if not path.endswith(".aar"): return path
    out = "/tmp/closure-aar/" + hashlib.md5(path.encode()).hexdigest()
    if not os.path.exists(out + "/classes.jar"):
        os.makedirs(out, exist_ok=True); subprocess.run(["unzip", "-o", "-q", path, "classes.jar", "-d", out])
    return out + "/classes.jar"
cp = ":".join(unaar(x) for x in cp.split(":"))
lombok = [p for p in cp.split(":") if "lombok" in p][0]
gen = os.path.join(tmp, "gen"); os.makedirs(gen)
r = subprocess.run(["aapt", "package", "-f", "-m", "-J", gen, "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"), "-S",
                    os.path.join(ROOT, "src/main/res"), "-A", os.path.join(ROOT, "src/main/assets"), "-I", "/usr/share/android-framework-res/framework-res.apk",
                    "-F", os.path.join(tmp, "res.ap_")], capture_output=True, text=True)
if r.returncode:
    print("aapt failed:\n" + r.stderr); sys.exit(1)
extra = []
for d, _, fs in list(os.walk(gen)) + list(os.walk(os.path.join(ROOT, "stubs"))):
    extra += [os.path.join(d, f) for f in fs if f.endswith(".java")]
allf = set()
for d, _, fs in os.walk(SRC):
    for f in fs:
        if f.endswith(".java"): allf.add(os.path.join(d, f))
# sources deliberately left out (a second copy of a class, a dead older version): .ci/left-out.txt, "path  # reason"
LEFT = {}
lf = os.path.join(ROOT, ".ci/left-out.txt")
if os.path.exists(lf):
    for line in open(lf, encoding="utf-8"):
        if line.strip() and not line.startswith("#"):
            path, _, why = line.partition("#")
            LEFT[os.path.join(SRC, "com/nd/hairdressing", path.strip())] = why.strip()
files = set(allf) - set(LEFT)
first = None
while True:
    out = os.path.join(tmp, "cls"); shutil.rmtree(out, ignore_errors=True); os.makedirs(out)
    args = ["javac", "-nowarn", "-Xmaxerrs", "100000", "-XDshould-stop.ifError=FLOW", "-encoding", "UTF-8", "-source", "8", "-target", "8", "-implicit:none",
            "-processorpath", lombok, "-cp", cp, "-d", out] + sorted(files) + extra
    p = subprocess.run(args, capture_output=True, text=True)
    if first is None: first = p.stderr
    bad = set(m.group(1) for m in re.finditer(r"^(/\S+\.java):\d+: error", p.stderr, re.M))
    # errors that stop annotation processing (lombok) are dropped first, alone
    early = set(m.group(1) for m in re.finditer(r"^(/\S+\.java):\d+: error: (duplicate class|class, interface|illegal start|'\S+' expected|reached end of file|class \S+ is public, should be declared)", p.stderr, re.M))
    if a.quick: files -= bad; break
    if early & files: bad = early
    if p.returncode == 0: break
    if not bad & files:
        print("errors outside the tree's own files:\n" + p.stderr[-4000:]); sys.exit(1)
    files -= bad
rel = lambda f: os.path.relpath(f, SRC)
good = set(rel(f) for f in files)
open(os.path.join(tmp, "good.txt"), "w").write("\n".join(sorted(good)) + "\n")
print("compiles: %d of %d files (list: %s)" % (len(good), len(allf), os.path.join(tmp, "good.txt")))
short = lambda f: f.replace("com/nd/hairdressing/", "")
if a.errors:
    blocks = re.split(r"\n(?=/\S+\.java:\d+: error)", first)
    for b in blocks:
        m = re.match(r"(/\S+\.java):\d+: error", b)
        if m and any(short(rel(m.group(1))).startswith(pre) or rel(m.group(1)).startswith(pre) for pre in a.errors):
            print(b.replace(SRC + "/", ""))
    notgood = [short(rel(f)) for f in allf if rel(f) not in good and any(short(rel(f)).startswith(pre) for pre in a.errors)]
    print("still out under the given prefixes: %d\n  %s" % (len(notgood), "\n  ".join(sorted(notgood))))
if a.pom:
    bydir = collections.defaultdict(list)
    for f in allf - set(LEFT): bydir[os.path.dirname(rel(f))].append(os.path.basename(f))
    ex = []
    for d in sorted(bydir):
        fs = bydir[d]
        if not any(os.path.join(d, f) in good for f in fs):
            ex.append(d + "/*.java"); continue
        groups = collections.defaultdict(list)
        for f in fs: groups[f.split("$")[0].replace(".java", "")].append(f)
        for g in sorted(groups):
            bad = [f for f in groups[g] if os.path.join(d, f) not in good]
            if not bad: continue
            if len(bad) == len(groups[g]) and len(bad) > 2:
                ex += [d + "/" + g + ".java", d + "/" + g + "$*.java"]
            else:
                ex += [d + "/" + f for f in sorted(bad)]
    ex += [rel(f) for f in sorted(LEFT)]
    xml = "".join("                        <exclude>%s</exclude>\n" % e.replace("$$", "$?") for e in ex)
    s = open(os.path.join(ROOT, "pom.xml")).read()
    s = re.sub(r"(<excludes>\n).*?(\s*</excludes>)", lambda m: m.group(1) + xml.rstrip("\n") + m.group(2), s, flags=re.S)
    open(os.path.join(ROOT, "pom.xml"), "w").write(s)
    print("pom.xml: %d exclude patterns" % len(ex))
if a.readme:
    per = collections.defaultdict(collections.Counter)
    R = ("R", "string", "layout", "id", "drawable", "color", "dimen", "anim", "style", "array", "raw", "styleable", "integer", "xml")
    def cat(b, msg):
        pk = re.search(r"package (\S+) does not exist", msg)
        s = re.search(r"symbol:\s+(class|variable|method) (\S+)", b)
        loc = re.search(r"location: (?:class|interface|variable \S+ of type) (\S+)", b)
        if pk:
            p = pk.group(1)
            if p == "R" or p.endswith(".R"): return "resources (R)"
            for sdk, n in (("umeng", "Umeng analytics SDK"), ("drawee", "Fresco (SimpleDraweeView)"), ("amap", "AMap SDK"), ("kankan", "wheel widget library"), ("mobeta", "DragSortListView library")):
                if sdk in p: return n
            if p.startswith("com.nd.hairdressing"): return "missing package " + p.replace("com.nd.hairdressing.", "")
            return "missing " + p.split(".")[-1]
        if s:
            kind, name = s.group(1), s.group(2).split("(")[0]
            where = loc.group(1).split(".")[-1] if loc else "?"
            if kind == "variable" and name in R: return "resources (R)"
            if kind == "class": return "common.tools (ViewComponent, ViewInject)" if name == "ViewComponent" else "missing class " + name
            if where in ("ApiManager", "NetClient", "MarketNetClient", "InvoicingClient", "HairApp") or name in ("ApiManager", "NetClient", "MarketNetClient", "InvoicingClient"): return "the core (ApiManager, clients, HairApp)"
            if where in R: return "resources (R)"
            return "members missing on " + where
        if "ApiManager" in msg: return "the core (ApiManager, clients, HairApp)"
        if "does not override" in msg: return "callbacks whose interfaces are missing"
        return None
    for b in re.split(r"\n(?=/\S+\.java:\d+: error)", first):
        m = re.match(r"(/\S+\.java):\d+: error: (.*)", b)
        if m:
            c = cat(b, m.group(2))
            if c: per[rel(m.group(1))][c] += 1
    bydir = collections.defaultdict(lambda: [0, 0, collections.Counter()])
    for f in map(rel, allf):
        d = f if f.startswith("com/nd/crashcollection") else short(f)
        d = os.path.dirname(d) or "."
        if f in map(rel, LEFT): continue
        bydir[d][0] += 1
        if f in good: continue
        bydir[d][1] += 1
        for k, v in (per[f] or {"uses files still out of the build": 1}).items(): bydir[d][2][k] += v
    rows = ["| `%s` | %d of %d | %s |" % (d, o, t, ", ".join(k for k, _ in sorted(c.items(), key=lambda kv: (-kv[1], kv[0]))[:5])) for d, (t, o, c) in sorted(bydir.items()) if o]
    rd = open(os.path.join(ROOT, "README.md")).read()
    head = "| folder | out of the build | why |\n| --- | --- | --- |\n"
    i = rd.index(head) + len(head)
    j = rd.find("\n\n", i)
    rows += ["| `%s` | left out | %s |" % (short(rel(f)), LEFT[f]) for f in sorted(LEFT)]
    rd = rd[:i] + "\n".join(rows) + (rd[j:] if j >= 0 else "\n")
    open(os.path.join(ROOT, "README.md"), "w").write(rd)
    print("README.md: %d folders with files out of the build" % len(rows))
shutil.rmtree(os.path.join(tmp, "cls"), ignore_errors=True)
