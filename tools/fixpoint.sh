#!/bin/bash
# usage: ROOT=... fixpoint.sh [candidates-file] -> $ROOT/target/fp-in.txt : the largest set of the candidates that compiles
ROOT=${ROOT:-$(cd "$(dirname "$0")/.." && pwd)}; export ROOT; cd "$ROOT"
cand=${1:-}
tmp=/tmp/fp.$$
if [ -z "$cand" ]; then find src/main/java -name '*.java' | sort > $tmp.in; else sort "$cand" > $tmp.in; fi
for i in $(seq 1 30); do
  "$(dirname "$0")"/jc.sh $tmp.in $tmp > /dev/null
  grep ': error:' $tmp.log | cut -d: -f1 | sort -u > $tmp.bad
  n=$(wc -l < $tmp.bad); [ "$n" -eq 0 ] && break
  grep -vxFf $tmp.bad $tmp.in > $tmp.in2; mv $tmp.in2 $tmp.in
done
cp $tmp.in target/fp-in.txt; echo "compiles: $(wc -l < target/fp-in.txt) files (list: target/fp-in.txt)"
