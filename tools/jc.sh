#!/bin/bash
# usage: ROOT=/work/xxx jc.sh filelist [out] -> $out.log ; compiles the listed files + R + stubs
ROOT=${ROOT:-$(cd "$(dirname "$0")/.." && pwd)}; out=${2:-$ROOT/target/jc}
cd "$ROOT"
rm -rf "$out.d"; mkdir -p "$out.d"
[ -s "$out.cp" ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile="$out.cp" >/dev/null 2>&1 || { echo "classpath: mvn failed" >&2; exit 2; }
{ find target/generated-sources/aapt -name '*.java'; find stubs -name '*.java' 2>/dev/null; } > "$out.gen"
javac -nowarn -proc:none -Xmaxerrs 100000 -encoding UTF-8 -source 11 -target 11 -d "$out.d" -cp "target/classes:$(cat "$out.cp")" @"$1" @"$out.gen" > "$out.log" 2>&1
echo "rc=$? errors=$(grep -c ': error:' "$out.log")"
