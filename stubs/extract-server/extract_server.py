#!/usr/bin/env python3
"""Stand-in for the video-extraction server that the app's SpiderService asks (no such server is
available here). GET /extract?url=<page url> fetches that page and answers the JSON of a VideoInfo
whose formats are the videos the page names: <video src>, <video><source src>, and the og:video
meta tags. formats is empty when the page names none; an unreachable page answers 502.

    python3 stubs/extract-server/extract_server.py [--port 8790]

--port 0 takes a free port. The first line printed is "listening on http://127.0.0.1:<port>".
"""
import argparse
import json
import mimetypes
import os
import re
import sys
import urllib.parse
import urllib.request
from html.parser import HTMLParser
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

AGENT = "Mozilla/5.0 (Linux; Android 14) extract-server"


def number(text):
    try:
        return float(text)
    except (TypeError, ValueError):
        return None


class PageParser(HTMLParser):
    def __init__(self):
        super().__init__()
        self.meta = {}
        self.title = ""
        self.in_title = False
        self.video = None  # attributes of the open <video>
        self.found = []  # (src, attributes of its element, attributes of its <video>)

    def handle_starttag(self, tag, attrs):
        a = {k: (v or "") for k, v in attrs}
        if tag == "meta":
            key = a.get("property") or a.get("name")
            if key and "content" in a:
                self.meta.setdefault(key.lower(), a["content"])
        elif tag == "title":
            self.in_title = True
        elif tag == "video":
            self.video = a
            if a.get("src"):
                self.found.append((a["src"], a, a))
        elif tag == "source" and self.video is not None and a.get("src"):
            self.found.append((a["src"], a, self.video))

    def handle_endtag(self, tag):
        if tag == "title":
            self.in_title = False
        elif tag == "video":
            self.video = None

    def handle_data(self, data):
        if self.in_title:
            self.title += data


def file_size(url):
    try:
        request = urllib.request.Request(url, method="HEAD", headers={"User-Agent": AGENT})
        with urllib.request.urlopen(request, timeout=10) as response:
            return number(response.headers.get("Content-Length"))
    except Exception:
        return None


def make_format(url, mime, width, height, label):
    ext = os.path.splitext(urllib.parse.urlparse(url).path)[1].lstrip(".").lower()
    if not ext and mime:
        ext = (mimetypes.guess_extension(mime.split(";")[0].strip()) or "").lstrip(".")
    resolution = "%dp" % min(width, height) if width and height else None
    if not resolution and label and re.fullmatch(r"\d+p", label.strip().lower()):
        resolution = label.strip().lower()
    return {"url": url, "ext": ext or None, "format_note": label or None, "resolution": resolution,
            "width": width, "height": height, "filesize": file_size(url)}


def extract(page_url):
    request = urllib.request.Request(page_url, headers={"User-Agent": AGENT})
    with urllib.request.urlopen(request, timeout=20) as response:
        base = response.geturl()
        html = response.read().decode(response.headers.get_content_charset() or "utf-8", "replace")
    parser = PageParser()
    parser.feed(html)
    meta = parser.meta
    formats, seen = [], set()

    def add(src, mime, width, height, label):
        url = urllib.parse.urljoin(base, src.strip())
        if url.startswith(("http://", "https://")) and url not in seen:
            seen.add(url)
            formats.append(make_format(url, mime, width, height, label))

    # The size of a <video> is that of its own src; a <source> may carry its own.
    for src, attrs, video in parser.found:
        add(src, attrs.get("type"), number(attrs.get("width")), number(attrs.get("height")),
            attrs.get("label") or attrs.get("title"))
    for key in ("og:video:secure_url", "og:video:url", "og:video"):
        if meta.get(key):
            add(meta[key], meta.get("og:video:type"), number(meta.get("og:video:width")),
                number(meta.get("og:video:height")), None)
    thumbnail = meta.get("og:image") or next((v.get("poster") for _, _, v in parser.found if v.get("poster")), None)
    return {
        "title": (meta.get("og:title") or parser.title).strip(),
        "thumbnail": urllib.parse.urljoin(base, thumbnail) if thumbnail else None,
        "webpage_url": page_url,
        "duration": number(meta.get("video:duration") or meta.get("og:video:duration")),
        "formats": formats,
    }


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        parts = urllib.parse.urlparse(self.path)
        page = urllib.parse.parse_qs(parts.query).get("url", [""])[0]
        if parts.path != "/extract" or not page:
            self.send_error(404)
            return
        try:
            body = json.dumps(extract(page)).encode()
        except Exception as e:
            self.log_message("cannot extract %s: %s", page, e)
            self.send_response(502)
            self.send_header("Content-Length", "0")
            self.end_headers()
            return
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


def main():
    options = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    options.add_argument("--port", type=int, default=8790)
    server = ThreadingHTTPServer(("127.0.0.1", options.parse_args().port), Handler)
    print("listening on http://127.0.0.1:%d" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    sys.exit(main())
