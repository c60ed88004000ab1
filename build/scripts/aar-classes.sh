#!/usr/bin/env bash
# Usage: aar-classes.sh <aars.txt> <more-aars.txt> <classes dir>
#   each list: ':'-separated AAR paths, nearest first (maven dependency:build-classpath, includeTypes=aar)
# Explodes every AAR's classes.jar and libs/*.jar into <classes dir>, so that the module re-exports the
# AARs' classes as its own jar. Earlier AARs win on a clash.
set -euo pipefail
out=$3
stage="$out/../aar-classes"; rm -rf "$stage"; mkdir -p "$stage" "$out"   # fresh: no stale classes
work=$(mktemp -d); trap 'rm -rf "$work"' EXIT
n=0
while read -r aar || [ -n "$aar" ]; do
  [ -n "$aar" ] || continue
  n=$((n+1)); d="$work/$n"; mkdir -p "$d"
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' -d "$d" 2>/dev/null || true   # some AARs have neither
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -n "$j" -d "$stage"          # -n: never overwrite, so the first on the list wins
  done
done < <({ cat "$1"; echo; cat "$2"; } | tr ":" "\n")
rm -f "$stage/META-INF/MANIFEST.MF"      # the jar plugin writes its own
cp -a "$stage/." "$out/"
echo "aar-classes: $n AAR(s) exploded into $out"
