#!/usr/bin/env bash
# Called by exec-maven-plugin in module "app" at generate-sources. Links every file of the first commit's
# source tree into <out> (kotlinc and javac read <out>), less the files that the exclude list leaves out of
# the build (one path or glob per line, relative to the source tree; '#' starts a comment). README.md says
# why each of them stays out.
# usage: sources.sh <src/main/java> <build-excludes.txt> <out>
set -euo pipefail
src=$(cd "$1" && pwd); list=$2; out=$3
rm -rf "$out"; mkdir -p "$out"
cp -rs "$src/." "$out/"
cd "$out"
shopt -s globstar nullglob
n=0
while read -r pat; do
  pat=${pat%%#*}; pat=$(echo "$pat" | xargs)
  [ -n "$pat" ] || continue
  for f in $pat; do rm -rf "$f"; n=$((n+1)); done
done < "$list"
echo "sources.sh: $(find . -type l | wc -l) source files linked into $out, $n left out"
